/*
 * Serializable bus route holder with a name, a RouteInfo and a list of BusRouteDetail entries, all
 * filled through setters.
 */
package com.alridex.veda.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusRoutes implements Serializable {

  public ArrayList<BusRouteDetail> getBusRouteDetailList() {
    return busRouteDetailList;
  }

  /**
   * Stores the caller's list reference as it is, so later changes to that list show up here.
   */
  public void setBusRouteDetailList(ArrayList<BusRouteDetail> busRouteDetailList) {
    this.busRouteDetailList = busRouteDetailList;
  }

  private ArrayList<BusRouteDetail> busRouteDetailList;

  private String routeName;

  /**
   * Package-private, unlike the other fields, so classes in this package can read or set it
   * directly.
   */
  RouteInfo routeInfo;

  public String getRouteName() {
    return routeName;
  }

  public void setRouteName(String routeName) {
    this.routeName = routeName;
  }

  public RouteInfo getRouteInfo() {
    return routeInfo;
  }

  public void setRouteInfo(RouteInfo routeInfo) {
    this.routeInfo = routeInfo;
  }
}
