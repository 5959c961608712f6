package com.ElneZa.MemberSuite.Databases.reslib;

import androidx.room.TypeConverter;

import com.ElneZa.MemberSuite.bean.reslib.ResSubCatData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of ResSubCatData in one column as JSON. A null list is stored as "null" and reads back
 * as null.
 */
public class ResSubCatDataTypeConverter {

    @TypeConverter
    public static List<ResSubCatData> stringToSomeObjectList(String data) {
        return new Gson().fromJson(data, new TypeToken<List<ResSubCatData>>() {
        }.getType());
    }

    @TypeConverter
    public static String someObjectListToString(List<ResSubCatData> someObjects) {
        return new Gson().toJson(someObjects);
    }
}
