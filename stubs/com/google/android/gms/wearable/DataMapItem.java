// Stand-in for the Wearable data layer's data map item: the data map read from a data item.
package com.google.android.gms.wearable;

public class DataMapItem {

    private final DataMap map;

    private DataMapItem(DataMap map) {
        this.map = map;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(new DataMap(item.map));
    }

    public DataMap getDataMap() {
        return map;
    }
}
