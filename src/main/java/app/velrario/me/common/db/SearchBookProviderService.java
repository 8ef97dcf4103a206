/*
 * Records a history of searched books in the search_book table, each row holding a name, an isbn
 * and a time kept as a millisecond string. saveOrUpdateHistory is the main write path: it looks a
 * name up with find, then either inserts a new row or refreshes the existing row's time through
 * update. Reads come back as DBBookData lists, either newest time first or a page at a time in id
 * order, or as a raw Cursor for list adapters. Every method that opens a cursor closes it, except
 * getCursorScrollData, whose cursor the caller owns.
 */
package app.velrario.me.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.velrario.me.find.type.DBBookData;

import java.util.ArrayList;
import java.util.List;

public class SearchBookProviderService {
    private DBOpenHelper dbOpenHelper;

    public SearchBookProviderService(Context context)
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
     * Sorts by time descending, so the most recently searched or refreshed name comes first. The
     * time is read as a long and turned back into a decimal string.
     */
    public List<DBBookData> getAllDate(){
        List<DBBookData> persons = new ArrayList<DBBookData>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from search_book order by time desc", null);

        while(cursor.moveToNext()){
            cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            DBBookData findData = new DBBookData();
            findData.bookName = name;
            findData.isbn = isbn;
            findData.time = "" + time;
            persons.add(findData);
        }

        cursor.close();
        return persons;
    }

    /**
     * keyword is matched against name. A new row takes sourceData exactly as given, including its
     * time, while an existing row only gets its time set to the current System.currentTimeMillis
     * value as a string.
     */
    public void saveOrUpdateHistory(DBBookData sourceData, String keyword){
        DBBookData dbData = find(keyword);
        if(dbData == null) saveSource(sourceData);
        else {
            dbData.time = ""+System.currentTimeMillis();
            update(dbData);
        }
    }

    /**
     * Matches on name, so the new time lands on every row with that name; isbn is left as it was.
     */
    public void update(DBBookData data)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("update search_book set time=? where name=?", new Object[]{data.time, data.bookName});
    }

    /**
     * Inserts without checking for an existing name; saveOrUpdateHistory does that check before
     * calling here.
     */
    public void saveSource(DBBookData data)
    {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("insert into search_book(name,isbn,time) values(?,?,?)", new Object[]{data.bookName, data.isbn, data.time});
    }

    /**
     * Only the first matching row is read; null means no row has this name.
     */
    public DBBookData find(String keyName){
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from search_book where name=?", new String[]{keyName});
        DBBookData data = null;
        if(cursor.moveToFirst()){
            String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));

            data = new DBBookData();
            data.bookName = name;
            data.isbn = isbn;
            data.time = "" + time;
        }
        cursor.close();
        return data;
    }

    public void deleteHistorysWithName(String key){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from search_book where name=?", new Object[]{key});
    }

    public void clearHistorys(){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from search_book");
    }

    // paged
    public List<DBBookData> getPagingDate(int offset, int maxSize){
        List<DBBookData> persons = new ArrayList<DBBookData>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

        // LIMIT offset,count skips offset rows in id order and returns at most maxSize rows.
        // Offset 20 with maxSize 10 gives the 21st to 30th rows. The time field is left unset in
        // these results.
        Cursor cursor = db.rawQuery("select * from search_book order by id asc limit ?,?", new String[]{String.valueOf(offset), String.valueOf(maxSize)});

        while(cursor.moveToNext()){
            cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
            DBBookData findData = new DBBookData();
            findData.bookName = name;
            findData.isbn = isbn;
            persons.add(findData);
        }

        cursor.close();
        return persons;
    }

    public Cursor getCursorScrollData(int offset, int maxSize){
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // id is renamed _id because Android's CursorAdapter requires a column by that name. The
        // cursor stays open, and the caller must close it.
        Cursor cursor = db.rawQuery("select id as _id,name,isbn,time from search_book order by id asc limit ?,?", new String[]{String.valueOf(offset), String.valueOf(maxSize)});
        return cursor;
    }

    /**
     * count(*) always gives one row, so moveToFirst needs no check; an empty table returns 0.
     */
    public long getCount(){
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from search_book", null);
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        return result;
    }
}
