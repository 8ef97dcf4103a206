/*
 * Keeps a list of book volume ids in the book_cart table of the database reached through
 * DBOpenHelper.getInstance. Callers add an id with saveValidData, which checks find first so the
 * same id is not inserted twice. They read the list newest first with getAllDate and remove one id
 * or all of them. Every read opens a cursor and closes it before returning, so no method leaves a
 * cursor open.
 */
package app.velrario.me.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.velrario.me.find.type.DBBookData;

import java.util.ArrayList;
import java.util.List;

public class BookCartProviderService {
    private DBOpenHelper dbOpenHelper;

    public BookCartProviderService(Context context)
    {
        dbOpenHelper = DBOpenHelper.getInstance(context);
    }

    public void payAccount(){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        try{
            db.beginTransaction();
            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Walks every row by descending id, so the most recently inserted id comes first. Only
     * volumeId is filled in each result, and an empty table gives an empty list, never null.
     */
    public List<DBBookData> getAllDate(){
        List<DBBookData> persons = new ArrayList<DBBookData>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from book_cart order by id desc", null);

        while(cursor.moveToNext()){
            cursor.getInt(cursor.getColumnIndex("id"));
            String volumeId = cursor.getString(cursor.getColumnIndex("volume_id"));
            DBBookData findData = new DBBookData();
            findData.volumeId = volumeId;
            persons.add(findData);
        }

        cursor.close();
        return persons;
    }

    /**
     * The duplicate check uses keyword, not sourceData.volumeId, so both should carry the same id.
     * For example, if keyword "abc" is already stored, nothing is written.
     */
    public void saveValidData(DBBookData sourceData, String keyword){
        DBBookData dbData = find(keyword);
        if(dbData == null) saveSource(sourceData);
    }

    public void saveSource(DBBookData data)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("insert into book_cart(volume_id) values(?)", new Object[]{data.volumeId});
    }

    /**
     * Returns the first row whose volume_id equals keyName, with only volumeId set, or null when
     * none matches.
     */
    public DBBookData find(String keyName){
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from book_cart where volume_id=?", new String[]{keyName});
        DBBookData data = null;
        if(cursor.moveToFirst()){
            String volumeId = cursor.getString(cursor.getColumnIndex("volume_id"));

            data = new DBBookData();
            data.volumeId = volumeId;
        }
        cursor.close();
        return data;
    }

    public void deleteHistorysWithId(String key){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from book_cart where volume_id=?", new Object[]{key});
    }

    public void clearHistorys(){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from book_cart");
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst needs no check; an empty table
     * returns 0.
     */
    public long getCount(){
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from book_cart", null);
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        return result;
    }
}
