package za.co.jalvenex.photoaday.model;

/**
 * Enum class for Rating Types in the database.
 */
public enum RatingType {

    //region Fields

    DIAMOND("Diamond"),
    GOLD("Gold"),
    SILVER("Silver"),
    BRONZE("Bronze");

    private final String value;

    //endregion

    //region Constructor

    RatingType(String value) {
        this.value = value;
    }

    //endregion

    //region Methods

    public static RatingType fromValue(String s) {
        for (RatingType rating : values()) {
            if (rating.value.equals(s)) {
                return rating;
            }
        }
        throw new IllegalArgumentException(s);
    }

    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    //endregion
}
