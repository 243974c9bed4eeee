package com.raldavia.AVSParentApp.Model;

/**
 * A month of the yearly attendance: month, dates present and total days, as text.
 */
public class YearlyAttObject {

    /**
     * All three are text; parse dates and totalDays before doing any arithmetic.
     */
    private String monthNames;
    private String dates;
    private String totalDays;

    public String getMonthNames() {
        return monthNames;
    }

    public String getDates() {
        return dates;
    }

    public String getTotalDays() {
        return totalDays;
    }
}
