package com.ElneZa.MemberSuite.Databases.reslib;

import androidx.room.TypeConverter;

import com.ElneZa.MemberSuite.bean.reslib.ResTagData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of ResTagData in one column as JSON. A null list is stored as "null" and reads back
 * as null.
 */
public class ResTagDataTypeConverter {

    @TypeConverter
    public static List<ResTagData> stringToSomeObjectList(String data) {
        return new Gson().fromJson(data, new TypeToken<List<ResTagData>>() {
        }.getType());
    }

    @TypeConverter
    public static String someObjectListToString(List<ResTagData> someObjects) {
        return new Gson().toJson(someObjects);
    }
}
