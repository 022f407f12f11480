/*
 * Fixed set of photo categories, each carrying a display label that toString returns and fromValue
 * maps back to its constant.
 */
package za.co.jalvenex.photoaday.model;

public enum CategoryType {

    COOL("Cool | Feed Good"), LANDSCAPE("Landscape"), SAD("Sad | Emotional"), LOVE("Love | Affection"), WORK("Work | School | Study"), FAMILY("Family | Friends"),
    FAITH("Faith | Hope"), AWE("Awe | Wonder | Majestic"), ANGRY("Anger | Annoyed | Frustrated"), PASSIONATE("Passionate"), NATURE("Nature | Flora | Fauna"),
    TRAVEL("Travel | Jetsetter"), FOOD_DRINKS("Food | Drinks"), TOURIST("Tourist | Exploring"), CITY("Cityscape | Architecture "), SPORT("Sport | Active"),
    WEDDING("Wedding"), PARTY("Party | Celebration");

    private final String value;

    CategoryType(String v) {
        value = v;
    }

    /**
     * Linear scan for an exact label match, so CITY's label must include its trailing space; an
     * unknown or null label throws IllegalArgumentException.
     */
    public static CategoryType fromValue(String v) {
        for (CategoryType c : CategoryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

}
