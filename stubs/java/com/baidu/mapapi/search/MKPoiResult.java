/* Stand-in for the Baidu map SDK v2 (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.search;

/** A search result this app never asks for. */
public class MKPoiResult {
}
