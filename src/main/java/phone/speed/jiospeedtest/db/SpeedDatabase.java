/*
 * Persists the app's local SQLite data in three tables: speed-test results, one row per tracked
 * day of data use with starting counters, and per-app mobile and total usage keyed by a unique
 * package name. All access goes through the inner DatabaseHelper, which creates the tables on
 * first open and adds missing ones on upgrade. Daily rows are inserted with zero usage and later
 * filled by updateDailyUse, matched on their data value; once seven rows exist, insertDailyUse
 * drops the rows with the lowest data value before adding a new one. Only updateDailyUse,
 * getMostPp and getSpeedRecords catch exceptions, printing them and returning -1, null or the rows
 * read so far.
 */
package phone.speed.jiospeedtest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import phone.speed.jiospeedtest.SpeedTest;
import phone.speed.jiospeedtest.model.AppUsage;
import phone.speed.jiospeedtest.model.DailyUsage;
import phone.speed.jiospeedtest.model.SpeedRecord;
import phone.speed.jiospeedtest.utils.TrafficUtils;

public class SpeedDatabase {

    /**
     * Each SpeedDatabase owns its own helper; SQLiteOpenHelper opens the file on the first
     * getWritableDatabase or getReadableDatabase call and keeps that connection open for later
     * calls.
     */
    private DatabaseHelper helper;

    public SpeedDatabase() {
        // Uses the application context of the SpeedTest singleton rather than an activity context,
        // so SpeedTest.getInstance() must already return an instance when this runs.
        helper = new DatabaseHelper(SpeedTest.getInstance().getApplicationContext());
    }

    /**
     * Starts a new daily row: usage columns begin at 0 and the counters passed in are stored as
     * ini_mobile and ini_total. Returns the new row id, or -1 when SQLite rejects the insert. A
     * data of 0 leaves that column NULL, and a NULL never equals the argument updateDailyUse
     * matches on, so such a row can never be updated.
     */
    public long insertDailyUse(long data, long iniMobile, long iniTotal) {

        // Trimming runs before the insert, so the count it sees excludes the new row: with 7 rows
        // and a unique lowest value, one row goes and the insert brings the total back to 7.
        trimDailyUse();

        SQLiteDatabase database = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        if (data != 0) cv.put("data", data);

        cv.put("mobile", 0);
        cv.put("TOTAL", 0);
        cv.put("ini_mobile", iniMobile);
        cv.put("ini_total", iniTotal);

        long result = database.insert("dailyUse", null, cv);
        Log.d("-------testing -----", "insertMost: " + result);
        return result;
    }

    /**
     * When seven or more rows exist, removes the oldest day (the smallest data value), plus any
     * row sharing its data value.
     */
    private void trimDailyUse() {
        SQLiteDatabase database = helper.getReadableDatabase();
        String[] columns = {"data", "total", "mobile"};
        // VARCHAR columns have TEXT affinity, so numbers are stored as text and ordering by data
        // alone would compare strings, putting "9" after "10"; the CAST sorts numerically so the
        // first row holds the smallest value.
        Cursor cursor = database.query("dailyUse", columns, null, null, null, null, "CAST(data AS INTEGER)", null);
        int count = cursor.getCount();
        if (count >= 7) {
            cursor.moveToFirst();
            // The smallest value is read back as a long and compared as its decimal string, the
            // same form the TEXT column stored it in.
            database.delete("dailyUse", "data=?", new String[]{String.valueOf(cursor.getLong(cursor.getColumnIndex("data")))});
        }
        cursor.close();
    }

    /**
     * Fills in usage for the rows whose data column equals the given string. Zero arguments are
     * skipped, so a call can set mobile alone without erasing TOTAL. Returns the number of rows
     * changed, 0 when no row has that data, or -1 after any exception; with both values 0 there is
     * nothing to set, SQLiteDatabase.update throws on empty values, and that case also yields -1.
     */
    public long updateDailyUse(String data, long mobile, long total) {
        long result;
        try {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        if (mobile != 0) cv.put("mobile", mobile);

        if (total != 0) cv.put("TOTAL", total);

        result = database.update("dailyUse", cv, "data = ? ", new String[]{data});
        Log.d("-------testing -----", "insertMost: " + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    public List<DailyUsage> getDailyUsages() {
        List<DailyUsage> list = new ArrayList<>();
        SQLiteDatabase database = helper.getWritableDatabase();
        String[] columns = {"data", "total", "mobile"};
        // With no ORDER BY the rows come back in whatever order SQLite returns, not sorted by
        // data.
        Cursor cursor = database.query("dailyUse", columns, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            DailyUsage usage = new DailyUsage();
            // The numbers stored as text are converted back to long by getLong.
            usage.data = cursor.getLong(cursor.getColumnIndex ("data"));
            usage.total = cursor.getLong(cursor.getColumnIndex("TOTAL"));
            usage.mobile = cursor.getLong(cursor.getColumnIndex("mobile"));
            list.add(usage);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the row with the largest data value and its initial counters, e.g. rows 100, 250,
     * 180 give peakData 250. With no positive data every number stays 0. exceeded is what
     * TrafficUtils.isSameDay reports for today and that value.
     */
    public DailyUsage getPeakDay(long today) {

        SQLiteDatabase database = helper.getReadableDatabase();
        String[] columns = {"data", "ini_mobile", "ini_total"};
        Cursor cursor = database.query("dailyUse", columns, null, null, null, null, null, null);
        // max starts at 0, so only a positive data value can be picked, and the strict > keeps the
        // first row when two share the peak; the ini values always come from that same row.
        long max = 0;
        DailyUsage usage = new DailyUsage();
        while (cursor.moveToNext()) {

            int dateIndex = cursor.getColumnIndex("data");
            long date = cursor.getLong(dateIndex);

            if (date > max) {
                max = date;
                usage.peakData = max;
                usage.iniMobile = cursor.getLong(cursor.getColumnIndex("ini_mobile"));
                usage.iniTotal = cursor.getLong(cursor.getColumnIndex("ini_total"));
            }
        }
        cursor.close();
        // Runs even when no row qualified, in which case 0 is passed as the second argument.
        usage.exceeded = TrafficUtils.isSameDay(today, max);
        return usage;
    }

    /**
     * Writes one per-app row, replacing any existing row for the package: the delete runs first
     * because packagename is UNIQUE, and inserting a duplicate would otherwise fail and return -1.
     * An empty package name stores no packagename or appname, and a null mobile or total leaves
     * that column NULL.
     */
    public long insertMostPp(String pack, String mobile, String total) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.delete("mostpp", "packagename = ?", new String[]{pack});

        ContentValues cv = new ContentValues();

        if (!TextUtils.isEmpty(pack)) {
            cv.put("packagename", pack);
            // The label is looked up once here and stored, so getMostPp can return it without
            // asking TrafficUtils again.
            String appLabel = TrafficUtils.getAppLabel(pack);
            cv.put("appname", appLabel);
        }
        if (mobile != null) cv.put("mobile", mobile);

        if (total != null) cv.put("total", total);

        long result = database.insert("mostpp", null, cv);
        Log.d("-------testing -----", "insertMost: " + result);
        return result;
    }

    /**
     * Clears mostpp, then inserts each usage in list order, so afterwards the table holds only the
     * given apps, one row per distinct package, with a later duplicate replacing an earlier one.
     */
    public void replaceMostPp(ArrayList<AppUsage> usages) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM mostpp");
        for (AppUsage usage : usages){
            insertMostPp(usage.getPackageName(), usage.getMobile(), usage.getTotal());
        }
    }

    /**
     * Changes the usage of an existing package row without touching its name or label; null values
     * leave their columns unchanged. Returns the number of rows changed, 0 when the package has no
     * row, because this never inserts.
     */
    public long updateMostPp(String mapCopy, String mobile, String total) {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        if (mobile != null) cv.put("mobile", mobile);

        if (total != null) cv.put("total", total);

        long result = database.update("mostpp", cv, "packagename = ?", new String[]{mapCopy});
        Log.d("-------testing -----", "insertMost: " + result);
        return result;
    }

    /**
     * Adds one speed-test result; the columns for null arguments, and for an empty data or
     * operator, stay NULL. Returns the new row id or -1.
     */
    public long insertSpeedRecord(String data, String avg_speed, String speed, String netType, String operator) {
        Log.d("-------testing -----", "insertData: ");
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(data)) cv.put("data", data);
        if (netType != null) cv.put("net_type", netType);
        if (avg_speed != null) cv.put("avg_speed", avg_speed);
        if (speed != null) cv.put("speed", speed);
        if (!TextUtils.isEmpty(operator)) cv.put("operator", operator);
        // Every row receives the same value here, the framework constant android.R.attr.id.
        cv.put("speed_id", android.R.attr.id);
        return database.insert(DatabaseHelper.TABLE_NAME, null, cv);
    }

    /**
     * Returns an empty list when the table has no rows, and null, not a partial list, when any
     * step throws, so callers must check for null.
     */
    public ArrayList<AppUsage> getMostPp() {
        ArrayList<AppUsage> list = null;
        try {
            list = new ArrayList<>();
            SQLiteDatabase database = helper.getWritableDatabase();
            String[] columns = {"packagename", "mobile", "total", "appname"};
            Cursor cursor = database.query("mostpp", columns, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                AppUsage usage = new AppUsage();
                usage.setPackageName(cursor.getString(cursor.getColumnIndex("packagename")));
                usage.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                usage.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                usage.setAppName(cursor.getString(cursor.getColumnIndex("appname")));
                list.add(usage);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Unlike getMostPp, a failure keeps the records read before it, so the returned list is never
     * null.
     */
    public List<SpeedRecord> getSpeedRecords() {
        List<SpeedRecord> list = new ArrayList<>();
        try {
            SQLiteDatabase database = helper.getWritableDatabase();

            String[] columns = {"_id", "speed_id", "data", "avg_speed", "speed", "net_type", "operator"};
            Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                SpeedRecord record = new SpeedRecord();
                cursor.getColumnIndex("_id");
                record.setData(cursor.getString(cursor.getColumnIndex("data")));
                record.setAvgSpeed(cursor.getString(cursor.getColumnIndex("avg_speed")));
                record.setSpeed(cursor.getString(cursor.getColumnIndex("speed")));
                record.setNetType(cursor.getString(cursor.getColumnIndex("net_type")));
                record.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
                list.add(record);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * SQLiteOpenHelper compares the version stored in the file with DATABASE_Version on first open
     * and calls onCreate for a new file or onUpgrade for an older one.
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "jokedatabase";
        /**
         * Speed-test results live in this table; insertSpeedRecord and getSpeedRecords reach it
         * through this constant.
         */
        private static final String TABLE_NAME = "joketable";
        /**
         * Raising this number makes SQLiteOpenHelper run onUpgrade on existing files, so each bump
         * needs a matching branch there.
         */
        private static final int DATABASE_Version = 4;

        private String tag = DatabaseHelper.class.getSimpleName();

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_Version);
            Log.d(tag, "LocalDataBase: ");
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {
                Log.d(tag, "onCreate: ");
                // Creates all three tables at the current version in one try block: a failing
                // statement is printed and the tables after it are not created. dailyUse has no
                // primary key, so its rows are found only by their data value.
                sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " speed VARCHAR(255), data VARCHAR(255),"
                        + " avg_speed VARCHAR(255), net_type VARCHAR(255),"
                        + " operator VARCHAR(255), speed_id BLOB);");
                sqLiteDatabase.execSQL("CREATE TABLE dailyUse (TOTAL VARCHAR(255), " +
                        "mobile VARCHAR(255), ini_mobile VARCHAR(255), ini_total VARCHAR(255), " +
                        "data VARCHAR(255));");
                createMostPpTable(sqLiteDatabase);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        /**
         * Branches on the new version and applies that version's change; going from 1 straight to
         * 4 also creates mostpp, which version 1 lacks. Failures are printed and swallowed.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            try {
                Log.d(tag, "onUpgrade: ");
                // newVersion is always DATABASE_Version at runtime, so with version 4 only the
                // newVersion == 4 branch runs; going from 3 to 4, for example, adds only dailyUse.
                if (newVersion == 2) {
                    createMostPpTable(sqLiteDatabase);
                } else if (newVersion == 3) {
                    createMostPpTable(sqLiteDatabase);
                } else if (newVersion == 4){
                    if (oldVersion < 2) createMostPpTable(sqLiteDatabase);
                    // Runs on every upgrade to 4; if dailyUse already exists the CREATE throws
                    // SQLException, which the catch below prints.
                    sqLiteDatabase.execSQL("CREATE TABLE dailyUse (TOTAL VARCHAR(255), mobile VARCHAR(255), ini_mobile VARCHAR(255), ini_total VARCHAR(255), " +
                            "data VARCHAR(255));");
                } else {
                    sqLiteDatabase.execSQL("DROP TABLE  IF EXITS " + TABLE_NAME);
                    sqLiteDatabase.execSQL("DROP TABLE  IF EXITS mostpp");
                    onCreate(sqLiteDatabase);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        /**
         * packagename is UNIQUE, which is why insertMostPp deletes a package's row before
         * inserting it again.
         */
        private void createMostPpTable(SQLiteDatabase sqLiteDatabase) {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE mostpp");
            builder.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            builder.append(" total VARCHAR(255), mobile VARCHAR(255),");
            builder.append(" appname VARCHAR(255), packagename TEXT unique);");
            String createTableQuery = builder.toString();
            sqLiteDatabase.execSQL(createTableQuery);
        }
    }
}
