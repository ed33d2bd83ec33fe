/*
 * Stores lists of zones, services, prices and care contacts in SQLite with INSERT OR REPLACE on
 * their ids, and answers filtered lookups over them. It also keeps alert, notification and
 * per-booking location rows that grow by one row per call. The schema comes from onCreate on a
 * fresh file and from the guarded steps in onUpgrade on an older one, driven by DATABASE_VERSION.
 * The zone, price and vehicle readers join price_mnt to zone_list or service_detail, so they find
 * a zone or service only after a matching price row has been inserted. Readers filter on status,
 * mostly keeping rows where it is 0, and zone 1 is read apart from the other zones.
 */
package com.cylero.user.ohi.StorageManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cylero.user.ohi.DBModel.CareList_Model;
import com.cylero.user.ohi.DBModel.ServiceDetail_Model;
import com.cylero.user.ohi.DBModel.ServicePrice_Model;
import com.cylero.user.ohi.DBModel.ZoneList_Model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local SQLite store for zones, services, prices, notifications, alerts, care contacts and ride
 * locations. Every public method opens its own handle with getWritableDatabase and closes it
 * before returning.
 * Readers return one HashMap per row, keyed by column name, with every value read as a string.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * The framework stores this in the file; opening a file whose stored version is lower runs
     * onUpgrade with that stored value as oldVersion. Raising this number therefore needs a
     * matching guarded step there. A fresh install goes through onCreate instead and skips the
     * upgrade steps.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * A ride's location updates (InsertLocationUpdateData, GetLocationData); onCreate makes it on a
     * fresh install and the version 4 step of onUpgrade on an older one.
     */
    private static final String CREATE_RIDE_LOCATION = "CREATE TABLE [ride_location] (id integer PRIMARY KEY AUTOINCREMENT," +
            "booking_id text," +
            "latitude text," +
            "longitude text," +
            "date_time text)";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        // Nothing is opened here; the first getWritableDatabase call creates or upgrades
        // ohi_user.sqlite.
        super(context, "ohi_user.sqlite", null, DATABASE_VERSION);
        myContext = context;
    }

    /**
     * Creates the local tables for zones, services, prices, notifications, alerts, care contacts and
     * ride locations.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // zone_id is the integer primary key that InsertZoneListData's REPLACE matches on.
        // price_mnt keeps zone_id as text, and the joins rely on SQLite's comparison affinity
        // turning '5' into 5 so the two sides match.
        db.execSQL("CREATE TABLE [zone_list] (zone_id integer PRIMARY KEY AUTOINCREMENT," +
                "zone_name text," +
                "document_id text," +
                "required_document_id text," +
                "google_zone_name text," +
                "city text," +
                "created_date text," +
                "modify_date text," +
                "status text," +
                "tax text," +
                "gst_tax text," +
                "paytm_term_html text)");
        // service_id has no AUTOINCREMENT, and seat and status have integer affinity. Strings such
        // as "4" bound by InsertServiceDetailsData are stored as integers and read back by
        // getString as "4".
        db.execSQL("CREATE TABLE [service_detail] (service_id integer PRIMARY KEY," +
                "service_name text," +
                "seat integer," +
                "color text," +
                "icon text," +
                "top_icon text," +
                "gender text," +
                "is_taxi text," +
                "created_date date," +
                "modify_date date," +
                "status integer," +
                "image_details text," +
                "description text)");
        // The last five columns default to 0 for rows that lack them; migrateToNewVersion3 adds
        // the same five columns to databases upgraded from below version 3.
        db.execSQL("CREATE TABLE [price_mnt] (price_id integer PRIMARY KEY," +
                "zone_id text," +
                "service_id text," +
                " base_charge text," +
                "per_km_charge text," +
                "per_minute_charge text," +
                "booking_charge text," +
                "minimum_fair text," +
                "created_at text," +
                " modify_date text," +
                "status text," +
                "minimum_km text," +
                "sec_ride_per text," +
                "paytm_offer text," +
                "max_offer_amount text," +
                "rental_time text," +
                " allowance text DEFAULT 0," +
                "  token_per text DEFAULT 0," +
                " max_token text DEFAULT 0," +
                " gst text DEFAULT 0," +
                " max_tax text DEFAULT 0)");
        // notification and alert ids are autoincrement and the insert methods do not supply them,
        // so their INSERT OR REPLACE matches no existing row and each call adds one; status starts
        // at 0.
        db.execSQL("CREATE TABLE [notification] (id integer PRIMARY KEY AUTOINCREMENT," +
                "notification_id text," +
                "message text," +
                "date text," +
                "status text DEFAULT 0)");
        db.execSQL("CREATE TABLE [alert] (id integer PRIMARY KEY AUTOINCREMENT," +
                "booking_id text," +
                "alert_message text," +
                "alert_date date," +
                "status text DEFAULT 0)");
        // status defaults to 0, and GetCareList returns only rows whose status is '0'.
        db.execSQL("CREATE TABLE [care_detail] (care_id integer PRIMARY KEY AUTOINCREMENT, " +
                "care_name text, " +
                "care_number text," +
                "status text DEFAULT 0," +
                "created_date text, " +
                "modify_date text, " +
                "address text, " +
                "care_time text, " +
                "languages text, " +
                "care_driver_time text, " +
                "care_driver_number text)");
        // Uses the same statement as the version 4 upgrade step, so fresh and upgraded databases
        // get an identical ride_location table.
        db.execSQL(CREATE_RIDE_LOCATION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.i(TAG, "Database ON Upgarade called. . . . " + oldVersion + " . . . . " + newVersion);
        try {
            // Each step is guarded by the old version, so a database already at that version skips
            // it.
            if (oldVersion < 3) {
                // Example: a version 2 database runs this step and then the ride_location step; a
                // version 3 one runs just the ride_location step.
                migrateToNewVersion3(database);
            }
            if (oldVersion < 4) {
                database.execSQL(CREATE_RIDE_LOCATION);
            }
            database.setVersion(newVersion);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failing step surfaces as an Error out of getWritableDatabase. The helper runs
            // onUpgrade inside a transaction, so the steps already done are rolled back and the
            // next open retries from the same oldVersion.
            throw new Error("Error copying database");
        }
        Log.e(TAG, "Database ON Upgarade called. . . . " + oldVersion + " . . . . " + newVersion);
    }

    /**
     * Adds the five fee and tax columns to price_mnt, each one only if isFieldExist reports it
     * missing. ALTER TABLE ADD COLUMN fails on a duplicate name, so the checks let this run
     * against a table that already has some of them. Existing rows read '0' in the added columns.
     */
    private void migrateToNewVersion3(SQLiteDatabase database) {
        if (!isFieldExist(database, "price_mnt", "allowance")) {
            database.execSQL("ALTER TABLE price_mnt ADD COLUMN allowance text DEFAULT '0'");
        }
        if (!isFieldExist(database, "price_mnt", "token_per")) {
            database.execSQL("ALTER TABLE price_mnt ADD COLUMN token_per text DEFAULT '0'");
        }
        if (!isFieldExist(database, "price_mnt", "max_token")) {
            database.execSQL("ALTER TABLE price_mnt ADD COLUMN max_token text DEFAULT '0'");
        }
        if (!isFieldExist(database, "price_mnt", "gst")) {
            database.execSQL("ALTER TABLE price_mnt ADD COLUMN gst text DEFAULT '0'");
        }
        if (!isFieldExist(database, "price_mnt", "max_tax")) {
            database.execSQL("ALTER TABLE price_mnt ADD COLUMN max_tax text DEFAULT '0'");
        }
    }

    public boolean isFieldExist(SQLiteDatabase database, String tableName, String filedname) {
        Cursor cursor = null;
        boolean isColumnExists = false;
        try {
            String query = "PRAGMA table_info(" + tableName + ")";
            cursor = database.rawQuery(query, null);
            int idx = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                if (cursor.getString(idx).equals(filedname)) {
                    isColumnExists = true;
                    break;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isColumnExists;
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * Writes each model as one zone_list row keyed by zone_id. REPLACE deletes a clashing row
     * before inserting, so document_id and required_document_id, which are not in the column list,
     * come back NULL for a replaced zone. No transaction surrounds the loop: if row 3 of 5 throws,
     * rows 1 and 2 stay written, the rest are skipped and false is returned. An empty list writes
     * nothing and returns true.
     */
    public boolean InsertZoneListData(ArrayList<ZoneList_Model> zoneList_modle) {
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < zoneList_modle.size(); i++) {
                String created_date = zoneList_modle.get(i).getCreated_date();
                String city = zoneList_modle.get(i).getCity();
                String status = zoneList_modle.get(i).getStatus();
                String zone_name = zoneList_modle.get(i).getZone_name();
                String zone_id = zoneList_modle.get(i).getZone_id();
                String tax = zoneList_modle.get(i).getTax();
                String modify_date = zoneList_modle.get(i).getModify_date();
                db.execSQL("INSERT OR REPLACE INTO zone_list('zone_id','zone_name','google_zone_name','city','created_date','modify_date','status','tax','gst_tax','paytm_term_html') VALUES (?,?,?,?,?,?,?,?,?,?)"
                        , new String[]{zone_id, zone_name, zoneList_modle.get(i).getGoogle_zone_name(), city, created_date, modify_date, status, tax, zoneList_modle.get(i).getGst_tax(), zoneList_modle.get(i).getPaytm_term_html()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and failure paths, so the handle is closed before the
            // boolean reaches the caller; the next method call reopens it through
            // getWritableDatabase.
            db.close();
            SQLiteDatabase.releaseMemory();
        }
        return true;
    }

    /**
     * Upserts service_detail rows keyed by service_id, binding every field as a string, with
     * column affinity converting seat and status. A throwing row leaves earlier rows written and
     * returns false, as in InsertZoneListData.
     */
    public boolean InsertServiceDetailsData(ArrayList<ServiceDetail_Model> service_list) {
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < service_list.size(); i++) {

                db.execSQL("INSERT OR REPLACE INTO service_detail(service_id, service_name, seat, color, icon,top_icon, gender,is_taxi, created_date, modify_date, status,image_details,description) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
                        , new String[]{service_list.get(i).getService_id(), service_list.get(i).getService_name(), service_list.get(i).getSeat(), service_list.get(i).getColor(), service_list.get(i).getIcon(), service_list.get(i).getTop_icon(), service_list.get(i).getGender(), service_list.get(i).getIs_taxi(), service_list.get(i).getCreated_date(), service_list.get(i).getModify_date(), service_list.get(i).getStatus(), service_list.get(i).getImage_details(), service_list.get(i).getDescription()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            SQLiteDatabase.releaseMemory();
        }
        return true;
    }

    /**
     * Upserts price_mnt by price_id with all columns, including the five added by
     * migrateToNewVersion3, so a replaced row takes the model's values for those rather than the 0
     * default. The column list, the placeholders and the array are matched by position, so all
     * three must change together.
     */
    public boolean InsertServicePriceData(ArrayList<ServicePrice_Model> priceList) {
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < priceList.size(); i++) {
                db.execSQL("INSERT OR REPLACE INTO price_mnt(price_id, zone_id, service_id, base_charge, per_km_charge, per_minute_charge, booking_charge, minimum_fair, created_at, modify_date, status,minimum_km,sec_ride_per,paytm_offer,max_offer_amount,rental_time, allowance, token_per," +
                                " max_token, gst, max_tax) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                        , new String[]{priceList.get(i).getPrice_id(), priceList.get(i).getZone_id(), priceList.get(i).getService_id(),
                                priceList.get(i).getBase_charge(), priceList.get(i).getPer_km_charge(), priceList.get(i).getPer_minute_charge(), priceList.get(i).getBooking_charge(),
                                priceList.get(i).getMinimum_fair(), priceList.get(i).getCreated_at(), priceList.get(i).getModify_date(), priceList.get(i).getStatus(),
                                priceList.get(i).getMinimum_km(), priceList.get(i).getsec_ride_per(), priceList.get(i).getPaytm_offer(), priceList.get(i).getMax_offer_amount(), priceList.get(i).getRental_time(),
                                priceList.get(i).getAllowance(), priceList.get(i).getToken_per(), priceList.get(i).getMax_token(), priceList.get(i).getGst(), priceList.get(i).getMax_tax()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            SQLiteDatabase.releaseMemory();
        }
        return true;
    }

    /**
     * Upserts care_detail by care_id. The model's status overwrites the column default, and a row
     * stored with a status other than '0' is kept but hidden from GetCareList.
     */
    public boolean InsertCareList(ArrayList<CareList_Model> careList) {
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            for (int i = 0; i < careList.size(); i++) {
                db.execSQL("INSERT OR REPLACE INTO care_detail(care_id, care_name, care_number, status, created_date, modify_date, address, care_time, languages, care_driver_time, care_driver_number) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
                        , new String[]{careList.get(i).getCare_id(), careList.get(i).getCare_name(), careList.get(i).getCare_number(), careList.get(i).getStatus(), careList.get(i).getCreated_date(), careList.get(i).getModify_date(), careList.get(i).getAddress(), careList.get(i).getCare_time(), careList.get(i).getLanguages(), careList.get(i).getCare_driver_time(), careList.get(i).getCare_driver_number()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            SQLiteDatabase.releaseMemory();
        }
        return true;
    }

    /**
     * Returns zones with status 0, other than zone 1, that have at least one price_mnt row with
     * status 0. GROUP BY folds the join back to one map per zone: zone 5 with three active price
     * rows yields one map holding zone_list columns only.
     */
    public ArrayList<HashMap> GetZoneListFromDB() {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            // pm.status is text, and SQLite converts the literal 0 to '0' for that comparison, so
            // a stored '0' matches.
            Cursor c = db.rawQuery("select `zl`.* from `zone_list` AS `zl` INNER JOIN `price_mnt` AS `pm` ON " +
                    "`pm`.`zone_id` = `zl`.`zone_id` AND `pm`.`status` = 0 where `zl`.`status` = 0 AND `zl`.`zone_id` != 1 GROUP BY `zl`.`zone_id`", null);
            String[] columnNames = c.getColumnNames();
            // getCount runs the query and counts its rows, so the loop advances with moveToNext
            // exactly that many times. Each map copies every result column as a string, and SQL
            // NULL becomes a null value.
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            // Reached only when nothing above threw. On an exception the catch logs it, and the
            // caller gets the rows collected so far, which is an empty list if the query itself
            // failed.
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Runs the same query as GetZoneListFromDB, so the two return the same rows; a change meant
     * for either list has to be made in both places.
     */
    public ArrayList<HashMap> GetZoneListFromDBForProfile() {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("select `zl`.* from `zone_list` AS `zl` INNER JOIN `price_mnt` AS `pm` ON " +
                    "`pm`.`zone_id` = `zl`.`zone_id` AND `pm`.`status` = 0 where `zl`.`status` = 0 AND `zl`.`zone_id` != 1 GROUP BY `zl`.`zone_id`", null);
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Fetches zone 1, which the two zone-list readers leave out, with no status or price filter.
     * It yields zero or one map because zone_id is the primary key.
     */
    public ArrayList<HashMap> GetDefaultZoneFromDB() {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM zone_list WHERE zone_id = 1", null);
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Returns price rows with status 0 for one zone and service, each with the service's is_taxi
     * added from service_detail. A price whose service_id has no service_detail row is dropped by
     * the inner join. With no ORDER BY, the order of several matches is left to SQLite.
     */
    public ArrayList<HashMap> GetPriceList(String zone_id, String service_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT pm.*, sd.is_taxi FROM price_mnt as pm INNER JOIN service_detail as sd " +
                    "ON `sd`.`service_id` = `pm`.`service_id` WHERE `pm`.`zone_id` =? AND `pm`.`service_id` = ? AND `pm`.`status` = 0", new String[]{zone_id, service_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Returns the whole zone_list row, tax and gst_tax included, and callers pick fields from the
     * map. An unknown id gives an empty list.
     */
    public ArrayList<HashMap> GetGSTTax(String zone_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM zone_list WHERE zone_id =?", new String[]{zone_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Adds an alert for the booking with status left at its default 0, which is what GetAlertData
     * counts. The parameter order differs from the column order, and the array reorders the values
     * to match the columns.
     */
    public boolean InsertAlertData(String alert_message, String booking_id, String alert_date) {
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("INSERT OR REPLACE INTO alert(booking_id, alert_message, alert_date) VALUES (?,?,?)"
                    , new String[]{booking_id, alert_message, alert_date});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            SQLiteDatabase.releaseMemory();
        }
        return true;
    }

    /**
     * count(*) yields exactly one row even when no alert matches, so moveToFirst succeeds and the
     * result is 0 in that case. 0 is also returned when the query throws, so the two cases look
     * the same to callers.
     */
    public int GetAlertData(String booking_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT count(*) as count From alert where booking_id=? AND status = 0", new String[]{booking_id});
            cursor.moveToFirst();
            count = cursor.getInt(0);
            Log.e("TAG_COUNT", "=" + count);
            db.close();
            cursor.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }

    /**
     * Adds one point per call, because the autoincrement id keeps REPLACE from matching: the same
     * coordinates sent twice for a booking are stored as two rows. Latitude, longitude and time
     * are kept as the text passed in.
     */
    public boolean InsertLocationUpdateData(String booking_id, String latitude, String longitude, String date_time) {
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("INSERT OR REPLACE INTO ride_location(booking_id, latitude, longitude, date_time) VALUES (?,?,?,?)"
                    , new String[]{booking_id, latitude, longitude, date_time});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
            SQLiteDatabase.releaseMemory();
        }
        return true;
    }

    /**
     * Returns every stored point for the booking; there is no ORDER BY, so SQL does not fix their
     * order.
     */
    public ArrayList<HashMap> GetLocationData(String booking_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM ride_location where booking_id = ?", new String[]{booking_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Joins the price row to its zone. zone_id, status and modify_date exist in both tables, and
     * each name maps to one HashMap key, so one table's value for those names is lost. Example: a
     * price with status 0 in a zone with status 1 yields a single status entry.
     */
    public ArrayList<HashMap> GetPriceData(String price_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM price_mnt as pm INNER JOIN zone_list as zl ON zl.zone_id = pm.zone_id WHERE price_id = ?", new String[]{price_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * The outer try also covers getWritableDatabase, so a failure to open the database returns
     * false instead of throwing. The inner block handles a failed insert and still closes the
     * handle.
     */
    public boolean InsertPushNotificationData(String notification_id, String message, String date) {
        try {
            final SQLiteDatabase db = this.getWritableDatabase();
            try {
                db.execSQL("INSERT OR REPLACE INTO notification(notification_id, message, date) VALUES (?,?,?)", new String[]{notification_id, message, date});
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                db.close();
                SQLiteDatabase.releaseMemory();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns all notifications with no status filter and no ordering; each map carries status for
     * callers that need to filter.
     */
    public ArrayList<HashMap> GetPushNotificationFromDB() {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM notification", null);
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }


    /**
     * Lists services with status 0 and is_taxi '0', '1' or '2' whose gender contains the given
     * text and that have a price row in the zone with status other than 2. Without GROUP BY, a
     * service appears once per matching price row: service 7 with two such rows in zone 5 yields
     * two identical maps.
     */
    public ArrayList<HashMap> GetCarList(String gender, String zone_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            // The gender argument is wrapped as %gender%. An empty string matches any non-null
            // gender, a null argument becomes the text %null%, and LIKE ignores ASCII case.
            Cursor c = db.rawQuery("select `sd`.* from `service_detail` as `sd` INNER JOIN `price_mnt` as `pm` ON `sd`.`service_id` = `pm`.`service_id`  " +
                    "WHERE `sd`.`status`= 0 AND (`sd`.`is_taxi` = '0' OR `sd`.`is_taxi` = '1' OR `sd`.`is_taxi` = '2') AND " +
                    "(`sd`.`gender` LIKE ? ) AND `pm`.`zone_id`=?  AND `pm`.`status` != 2", new String[]{"%" + gender + "%", zone_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Uses the same filters as GetCarList but for is_taxi '4' or '5'. GROUP BY service_id returns
     * each service once, however many price rows it has in the zone.
     */
    public ArrayList<HashMap> GetCarListForOutStation(String gender, String zone_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("select `sd`.* from `service_detail` as `sd` INNER JOIN `price_mnt` as `pm` ON `sd`.`service_id` = `pm`.`service_id`  " +
                    "WHERE `sd`.`status`= 0 AND (`sd`.`is_taxi` = '5' OR `sd`.`is_taxi` = '4') AND " +
                    "(`sd`.`gender` LIKE ? ) AND `pm`.`zone_id`=?  AND `pm`.`status` != 2 GROUP BY `sd`.`service_id`", new String[]{"%" + gender + "%", zone_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Lists services with status 0 and is_taxi 3 for the gender and zone, one map per service
     * because of GROUP BY.
     */
    public ArrayList<HashMap> GetCarListForRental(String gender, String zone_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            // is_taxi is a text column, so SQLite applies text affinity to the literal 3 and the
            // comparison matches a stored '3'.
            Cursor c = db.rawQuery("select `sd`.* from `service_detail` as `sd` INNER JOIN `price_mnt` as `pm` ON `sd`.`service_id` = `pm`.`service_id` " +
                    " WHERE `sd`.`status` = 0 AND `sd`.`is_taxi` == 3 AND (`sd`.`gender` LIKE ? ) AND `pm`.`zone_id`=? AND `pm`.`status` != 2 GROUP BY `sd`.`service_id`", new String[]{"%" + gender + "%", zone_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Orders by rental_time cast to integer, so values '2', '10', '4' come back as 2, 4, 10. The
     * select * join gives service_id, status and modify_date from both tables under shared names.
     * Arguments arrive as (service_id, zone_id) but are bound in placeholder order: zone_id, then
     * service_id.
     */
    public ArrayList<HashMap> GetRentalPriceList(String service_id, String zone_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("select * from price_mnt as pm inner join service_detail as sd on pm.service_id = sd.service_id  where pm.zone_id = ? AND pm.service_id = ? AND pm.status = 0 ORDER BY CAST(`pm`.`rental_time` AS INTEGER)", new String[]{zone_id, service_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Returns care contacts whose status is the text '0'; rows with any other status stay in the
     * table.
     */
    public ArrayList<HashMap> GetCareList() {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM `care_detail` WHERE `status`='0'", null);
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Looks up one service by primary key with no status filter, so an inactive service is still
     * returned. It gives zero or one map.
     */
    public ArrayList<HashMap> GetServiceDetail(String service_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM service_detail WHERE service_id = ?", new String[]{service_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }

    /**
     * Unlike GetRentalPriceList, this orders by rental_time as text, so '10' sorts before '2'. The
     * columns shared by the two joined tables collapse into one key each, as in
     * GetRentalPriceList.
     */
    public ArrayList<HashMap> GetOutStationPriceList(String service_id, String zone_id) {
        final SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<HashMap> loctionList = new ArrayList<HashMap>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM price_mnt AS pm INNER JOIN service_detail AS sd ON pm.service_id = sd.service_id " +
                    "WHERE `pm`.`zone_id` =? AND `pm`.`service_id` = ? AND `pm`.`status` = 0 ORDER BY `pm`.`rental_time`", new String[]{zone_id, service_id});
            String[] columnNames = c.getColumnNames();
            if (c.getCount() > 0) { // fetch data if available
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToNext();
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (String name : columnNames) {
                        String columnValue = c.getString(c.getColumnIndex(name));
                        map.put(name, columnValue);
                    }
                    loctionList.add(map);
                }
            }
            db.close();
            c.close();
            SQLiteDatabase.releaseMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loctionList;
    }
}
