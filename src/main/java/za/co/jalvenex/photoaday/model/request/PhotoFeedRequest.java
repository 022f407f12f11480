/*
 * Holds the input for one page of a photo feed: a current page number, a maximum item count and an
 * update flag, each stored as given.
 */
package za.co.jalvenex.photoaday.model.request;

import za.co.jalvenex.photoaday.core.model.AbstractRequest;

public class PhotoFeedRequest extends AbstractRequest {

    /**
     * All three fields are boxed types and may hold null; unboxing a null one into int or boolean
     * throws NullPointerException.
     */
    private Integer currentPageNumber;
    private Integer maxItems;
    private Boolean update;

    public PhotoFeedRequest(Integer currentPageNumber, Integer maxItems, Boolean update) {
        this.currentPageNumber = currentPageNumber;
        this.maxItems = maxItems;
        this.update = update;
    }

    public Integer getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(Integer currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public Integer getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    /**
     * Prints the values unquoted, for example currentPageNumber=2, maxItems=20, update=false.
     */
    @Override
    public String toString() {
        return "PhotoFeedRequest{" +
                "currentPageNumber=" + currentPageNumber +
                ", maxItems=" + maxItems +
                ", update=" + update +
                '}';
    }
}
