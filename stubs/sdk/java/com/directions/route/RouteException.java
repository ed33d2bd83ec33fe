// Stand-in for the directions routing library's RouteException.
package com.directions.route;

public class RouteException extends Exception {
    RouteException(String message) {
        super(message);
    }
}
