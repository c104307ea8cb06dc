// Stand-in for the not-served Baidu Search SDK: a POI search result kind that is never produced here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
