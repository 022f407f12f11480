package za.co.jalvenex.photoaday.model;

import java.io.Serializable;

/**
 * Class to represent a Weekly Stats in the database.
 */
public class WeeklyStats extends OverviewStats implements Serializable {
}
