// Stand-in for the directions routing library's AbstractRouting: the travel modes.
package com.directions.route;

public abstract class AbstractRouting {
    public enum TravelMode { DRIVING }
}
