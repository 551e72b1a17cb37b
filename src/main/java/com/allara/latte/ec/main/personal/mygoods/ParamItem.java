package com.allara.latte.ec.main.personal.mygoods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One goods parameter of the put-up wizard, handed from step two to step four: "k" the
 * parameter's name, "v" the value typed for it.
 */
public class ParamItem implements Parcelable {

    private HashMap<String, Object> data = new HashMap<>();

    public ParamItem() {
    }

    private ParamItem(Parcel in) {
        in.readMap(data, ParamItem.class.getClassLoader());
    }

    public void setData(Map<String, Object> data) {
        this.data = new HashMap<>(data);
    }

    public String getValue() {
        return (String) data.get("v");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(data);
    }

    public static final Creator<ParamItem> CREATOR = new Creator<ParamItem>() {
        @Override
        public ParamItem createFromParcel(Parcel in) {
            return new ParamItem(in);
        }

        @Override
        public ParamItem[] newArray(int size) {
            return new ParamItem[size];
        }
    };
}
