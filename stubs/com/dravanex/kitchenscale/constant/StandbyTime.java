package com.dravanex.kitchenscale.constant;

/**
 * Stand-in for the maker's kitchen-scale library, which can't be had: how long a scale stays
 * on while idle.
 */
public enum StandbyTime {
    SECOND_120(120),
    SECOND_210(210),
    SECOND_300(300);

    private final int seconds;

    StandbyTime(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
