package com.ElneZa.MemberSuite.Databases.reslib;

import androidx.room.TypeConverter;

import com.ElneZa.MemberSuite.bean.reslib.ResLibCatData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of ResLibCatData in one column as JSON. A null list is stored as "null" and reads back
 * as null.
 */
public class ResCatDataTypeConverter {

    @TypeConverter
    public static List<ResLibCatData> stringToSomeObjectList(String data) {
        return new Gson().fromJson(data, new TypeToken<List<ResLibCatData>>() {
        }.getType());
    }

    @TypeConverter
    public static String someObjectListToString(List<ResLibCatData> someObjects) {
        return new Gson().toJson(someObjects);
    }
}
