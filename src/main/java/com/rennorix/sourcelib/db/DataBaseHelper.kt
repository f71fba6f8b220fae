/*
 * Stores chat messages in a SQLite table named mess through one shared helper instance.
 * getInstance creates the helper on first use and opens the writable database into a companion
 * field. insertMess, inquireMess, inquireMessOf and deleteMess all work through that field, so
 * getInstance must run before them. inquireMessOf hands its cursor back open and also keeps it in
 * a shared field, which closeCursor closes later.
 */
package com.rennorix.sourcelib.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.rennorix.sourcelib.db.bean.MessTempBean

class DataBaseHelper(
    var context: Context,
    var name: String,
    var factory: SQLiteDatabase.CursorFactory?,
    var version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Holds the cursor from the latest query, so closeCursor can close what inquireMessOf
     * returned.
     */
    private var cursor: Cursor? = null

    companion object {
        var dataBaseHelper: DataBaseHelper? = null
        private var db: SQLiteDatabase? = null
        fun getInstance(
            context: Context,
            name: String,
            factory: SQLiteDatabase.CursorFactory?,
            version: Int
        ): DataBaseHelper {
            // Locking on the class means concurrent first calls build only one helper; later calls
            // ignore their arguments and return that first instance.
            synchronized(DataBaseHelper::class.java) {
                if (dataBaseHelper == null) {
                    dataBaseHelper = DataBaseHelper(context, name, factory, version)
                    db = dataBaseHelper?.writableDatabase
                }
            }
            return dataBaseHelper!!
        }
    }


    override fun onCreate(db: SQLiteDatabase?) {
        // Every column, time included, is declared varchar(20).
        db?.execSQL("create table mess(name varchar(20),avatar varchar(20),content varchar(20),id varchar(20),time varchar(20),meetingId varchar(20))")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }


    /**
     * 插入聊天消息
     * */
    fun insertMess(
        name: String,
        avatar: String,
        content: String,
        id: String,
        time: Long,
        meetingId: String
    ) {
        val contentValues = ContentValues()
        contentValues.put("name", name)
        contentValues.put("avatar", avatar)
        contentValues.put("content", content)
        contentValues.put("id", id)
        contentValues.put("time", time)
        contentValues.put("meetingId", meetingId)
        db?.insert("mess", null, contentValues)
    }

    /**
     * 查询对应会议室消息
     * */
    fun inquireMess(meetingId: String): ArrayList<MessTempBean> {
        val list = ArrayList<MessTempBean>()
        // meetingId is bound as a parameter; no ORDER BY is given, so rows come back in SQLite's
        // own order.
        cursor = db?.rawQuery("select * from mess where meetingId=?", arrayOf(meetingId))
        while (cursor?.moveToNext()!!) {
            val name = cursor?.getString(cursor?.getColumnIndex("name")!!)
            val avatar = cursor?.getString(cursor?.getColumnIndex("avatar")!!)
            val innerContent = cursor?.getString(cursor?.getColumnIndex("content")!!)
            val id = cursor?.getString(cursor?.getColumnIndex("id")!!)
            val time = cursor?.getLong(cursor?.getColumnIndex("time")!!)
            val meetingIds = cursor?.getString(cursor?.getColumnIndex("meetingId")!!)
            list.add(MessTempBean(name, avatar, innerContent, id, time, meetingIds))
        }
        // The cursor is fully read by this point, so it is closed here; a meeting with no rows
        // yields an empty list.
        cursor?.close()
        return list
    }

    /**
     * 查询对应会议室的单条消息
     * */
    fun inquireMessOf(meetingId: String, thisTime: Long): Cursor? {
        // Only meetingId is bound here; thisTime is joined into the SQL text. The cursor stays
        // open until closeCursor is called, and any later query replaces the stored one.
        cursor =
            db?.rawQuery("select * from mess where meetingId=? and time=" + thisTime, arrayOf(meetingId))
        return cursor
    }

    /**
     * 关闭Cursor
     * */
    fun closeCursor() {
        cursor?.close()
    }

    /**
     * 删除聊天信息
     * */
    fun deleteMess() {
        // Clears the messages of every meeting, not just one.
        db?.execSQL("delete from mess")
    }
}
