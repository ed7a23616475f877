/*
 * Stores and reads connection entries in the SQLite table msm_info_tbl, one row per entry, as
 * RegistMsmDto objects. Every insert, update and delete builds its statement inside a Closure
 * handed to the inherited execute, and passes results out through a one-element array. The three
 * finders instead open a readable database from mDbHelper, run a raw SELECT of COLUMN_NAMES and
 * map each row with createRegistMsmDto. Rows whose t_msm_cd is 'PRINTERCON' are kept apart from
 * the others: findConnectSelectAll returns only those, and findAllRegistMsm returns every other
 * row.
 */
package com.PeldaVio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * -------------------------------------------------------------------------
 * クラス名称：RegistMsmDao
 * クラス概要：AbstractDaoBaseを継承し、データベースを使用するアクセスを行う
 * -------------------------------------------------------------------------
 */
public class RegistMsmDao extends AbstractDaoBase {
    private static final String TAG = "RegistMsmDao";

    /**
     * Column order matters: createRegistMsmDto reads the SELECT result by position 0 to 7, so this
     * array must list the columns in the same order as the fields it fills.
     */
    private final static String[] mTableData = new String[]{RegistMsmSchema.ID, RegistMsmSchema.MSM_CODE, RegistMsmSchema.CONNECT_NAME, RegistMsmSchema.ACTIVATION_CODE, RegistMsmSchema.IP_ADRESS, RegistMsmSchema.PORT_NUMBER, RegistMsmSchema.CONNECT_TIMEOUT, RegistMsmSchema.REGIST_FLG};

    /**
     * Built once at class load, and joined into every SELECT column list, so queries return
     * columns in mTableData order.
     */
    public static final List<String> COLUMN_NAMES = Utils.list(mTableData);

    /**
     * コンストラクタ
     *
     * @param context
     */
    public RegistMsmDao(Context context) {
        super(context);
    }

    /**
     * メソッド名：getColumnNames
     * メソッド概要：カラム名の取得
     *
     * @param[in]：なし
     * @param[out]：なし
     * @return ：カラム名のリスト
     */
    @Override
    public List<String> getColumnNames() {
        return COLUMN_NAMES;
    }

    /**
     * メソッド名：createTable
     * メソッド概要：登録MSMテーブルの作成
     *
     * @param[in]：SQLiteDatabase db データベース
     * @param[out]：なし
     * @return ：なし
     */
    public static void createTable(SQLiteDatabase db) {
        Log.d(TAG, "createTable");
        // Builds "CREATE TABLE msm_info_tbl (i_id INTEGER PRIMARY KEY AUTOINCREMENT,t_msm_cd
        // TEXT,...)". The statement has no IF NOT EXISTS, so it must run only while the table is
        // absent, or execSQL throws.
        StringBuffer sb;
        sb = new StringBuffer();
        sb.append("CREATE TABLE ");
        sb.append(RegistMsmSchema.TABLE_NAME);
        sb.append(" (");
        sb.append(Utils.join(RegistMsmSchema.CREATE_TABLE_INFO, ","));
        sb.append(")");
        db.execSQL(sb.toString());
    }

    /**
     * メソッド名：getTableName
     * メソッド概要：テーブル名の取得
     *
     * @param[in]：なし
     * @param[out]：なし
     * @return：テーブル名
     */
    @Override
    public String getTableName() {
        return RegistMsmSchema.TABLE_NAME;
    }

    /**
     * メソッド名：insert
     * メソッド概要：登録MSMテーブルの挿入
     *
     * @param ：dto：登録MSMテーブルデータ
     * @param[out]：なし
     * @return ：挿入した行のID
     */
    public long insert(final RegistMsmDto dto) {
        // An anonymous class can only read final locals, so the id is carried out of the closure
        // in this one-element array. It starts at 0.
        final long[] ids = new long[]{0};
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                // i_id is left out, so the AUTOINCREMENT key assigns the next id. A null DTO field
                // is stored as NULL.
                values.put(RegistMsmSchema.MSM_CODE, dto.msmCd);
                values.put(RegistMsmSchema.CONNECT_NAME, dto.connectName);
                values.put(RegistMsmSchema.ACTIVATION_CODE, dto.activationCode);
                values.put(RegistMsmSchema.IP_ADRESS, dto.ipAddress);
                values.put(RegistMsmSchema.PORT_NUMBER, dto.portNumber);
                values.put(RegistMsmSchema.CONNECT_TIMEOUT, dto.connectTimeOut);
                values.put(RegistMsmSchema.REGIST_FLG, dto.registFlg);
                // insertOrThrow throws an SQLException on failure instead of returning -1.
                long id = db.insertOrThrow(getTableName(), null, values);
                ids[0] = id;
            }
        });
        return ids[0];
    }

    /**
     * メソッド名：insertPrintData
     * メソッド概要：印刷設定用登録MSMテーブルの挿入
     *
     * @param ：dto：登録MSMテーブルデータ
     * @param[out]：なし
     * @return ：挿入した行のID
     */
    public long insertPrintData(final RegistMsmDto dto) {
        final long[] ids = new long[]{0};
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                // Unlike insert, the caller's id is written into the primary key, so an id that
                // already exists breaks the key constraint and insertOrThrow throws.
                values.put(RegistMsmSchema.ID, dto.id);
                values.put(RegistMsmSchema.MSM_CODE, dto.msmCd);
                values.put(RegistMsmSchema.CONNECT_NAME, dto.connectName);
                values.put(RegistMsmSchema.ACTIVATION_CODE, dto.activationCode);
                values.put(RegistMsmSchema.IP_ADRESS, dto.ipAddress);
                values.put(RegistMsmSchema.PORT_NUMBER, dto.portNumber);
                values.put(RegistMsmSchema.CONNECT_TIMEOUT, dto.connectTimeOut);
                values.put(RegistMsmSchema.REGIST_FLG, dto.registFlg);
                long id = db.insertOrThrow(getTableName(), null, values);
                ids[0] = id;
            }
        });
        return ids[0];
    }

    /**
     * メソッド名：updatePrintData
     * メソッド概要：登録MSMテーブルの更新
     *
     * @param ：dto    ：印刷設定用登録MSMテーブルデータ
     * @param ：updId  ：ID
     * @param[out]：なし
     * @return ：更新件数
     */
    public long updatePrintData(final RegistMsmDto dto, final long updId) {
        // Only the name and IP address change. The filter is built as text: updId 7 gives
        // "i_id=7". The result is the number of rows changed, 0 when no row has that id.
        final long[] ids = new long[]{0};
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put(RegistMsmSchema.CONNECT_NAME, dto.connectName);
                values.put(RegistMsmSchema.IP_ADRESS, dto.ipAddress);
                long id = db.update(getTableName(), values, (RegistMsmSchema.ID + "=" + updId), null);
                ids[0] = id;
            }
        });
        return ids[0];
    }

    /**
     * メソッド名：updateRegistFlag
     * メソッド概要：登録MSMテーブルの更新
     *
     * @param ：dto    ：登録MSMテーブルデータ
     * @param ：updId  ：ID
     * @param[out]：なし
     * @return ：更新件数
     */
    public long updateRegistFlag(final RegistMsmDto dto, final long updId) {
        final long[] ids = new long[]{0};
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                // Writes only the registration flag and leaves every other column as it was.
                values.put(RegistMsmSchema.REGIST_FLG, dto.registFlg);
                long id = db.update(getTableName(), values, (RegistMsmSchema.ID + "=" + updId), null);
                ids[0] = id;
            }
        });
        return ids[0];
    }

    /**
     * メソッド名：update
     * メソッド概要：登録MSMテーブルの更新
     *
     * @param ：dto    ：登録MSMテーブルデータ
     * @param ：updId  ：ID
     * @param[out]：なし
     * @return ：更新件数
     */
    public long update(final RegistMsmDto dto, final long updId) {
        final long[] ids = new long[]{0};
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                // Writes every column except i_id and t_reg_flg, so the registration flag survives
                // an edit of the connection settings.
                ContentValues values = new ContentValues();
                values.put(RegistMsmSchema.MSM_CODE, dto.msmCd);
                values.put(RegistMsmSchema.CONNECT_NAME, dto.connectName);
                values.put(RegistMsmSchema.ACTIVATION_CODE, dto.activationCode);
                values.put(RegistMsmSchema.IP_ADRESS, dto.ipAddress);
                values.put(RegistMsmSchema.PORT_NUMBER, dto.portNumber);
                values.put(RegistMsmSchema.CONNECT_TIMEOUT, dto.connectTimeOut);
                long id = db.update(getTableName(), values, (RegistMsmSchema.ID + "=" + updId), null);
                ids[0] = id;
            }
        });
        return ids[0];
    }


    /**
     * メソッド名：updateRegistSuccess
     * メソッド概要：登録MSMテーブルの更新
     *
     * @param ：dto    ：登録MSMテーブルデータ
     * @param ：updId  ：ID
     * @param[out]：なし
     * @return ：更新件数
     */
    public long updateRegistSuccess(final RegistMsmDto dto, final long updId) {
        final long[] ids = new long[]{0};
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                // Sets the machine code and the registration flag together in one update of row
                // updId.
                values.put(RegistMsmSchema.MSM_CODE, dto.msmCd);
                values.put(RegistMsmSchema.REGIST_FLG, dto.registFlg);
                long id = db.update(getTableName(), values, (RegistMsmSchema.ID + "=" + updId), null);
                ids[0] = id;
            }
        });
        return ids[0];
    }

    /**
     * メソッド名：updateActivationCd
     * メソッド概要：登録MSMテーブルの更新アクティベーションコード
     *
     * @param ：dto    ：登録MSMテーブルデータ
     * @param ：updId  ：ID
     * @param[out]：なし
     * @return ：更新件数
     */
    public long updateActivationCd(final RegistMsmDto dto, final long updId) {
        final long[] ids = new long[]{0};
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                // Replaces only the activation code of row updId. The other columns keep their
                // values.
                values.put(RegistMsmSchema.ACTIVATION_CODE, dto.activationCode);
                long id = db.update(getTableName(), values, (RegistMsmSchema.ID + "=" + updId), null);
                ids[0] = id;
            }
        });
        return ids[0];
    }

    /**
     * メソッド名：findAllRegistMsm
     * メソッド概要：登録MSMテーブルのデータ取得
     *
     * @param[in]：なし
     * @param[out]：なし
     * @return ：登録MSMテーブルデータのリスト
     */
    public ArrayList<RegistMsmDto> findAllRegistMsm() {
        ArrayList<RegistMsmDto> dtos = new ArrayList<RegistMsmDto>();
        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(Utils.join(COLUMN_NAMES, ","));

        sql.append(" FROM ");
        sql.append(getTableName());

        // In SQL, "<>" against a NULL code yields NULL rather than true, so the IS NULL test is
        // needed to keep rows that have no code. Together with findConnectSelectAll this covers
        // every row.
        sql.append(" WHERE t_msm_cd <> 'PRINTERCON' OR t_msm_cd IS NULL");

        //DB情報取得
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql.toString(), null);
        // The count is read after moveToFirst. On an empty result the count is 0 and the loop body
        // never runs.
        cursor.moveToFirst();

        int rows = cursor.getCount();

        // Each pass maps the current row, then advances, so rows come back in the order SQLite
        // returns them.
        for (int i = 0; i < rows; i++) {
            //取得した情報の取得
            RegistMsmDto dto = createRegistMsmDto(cursor);
            dtos.add(dto);
            cursor.moveToNext();
        }
        cursor.close();

        return dtos;
    }

    /**
     * メソッド名：findConnectRegistMsm
     * メソッド概要：登録MSMテーブルのデータ取得（連動済みのみ）
     *
     * @param[in]：なし
     * @param[out]：なし
     * @return ：登録MSMテーブルデータのリスト
     */
    public ArrayList<RegistMsmDto> findConnectRegistMsm() {
        ArrayList<RegistMsmDto> dtos = new ArrayList<RegistMsmDto>();
        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(Utils.join(COLUMN_NAMES, ","));

        sql.append(" FROM ");
        sql.append(getTableName());

        // t_reg_flg has TEXT affinity, so SQLite compares the literal 1 as the text '1'. A row
        // stored with flag "1" matches. A row with a NULL code does not match, because "<>" with
        // NULL is never true.
        sql.append(" WHERE t_msm_cd <> 'PRINTERCON' AND t_reg_flg = 1");

        //DB情報取得
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql.toString(), null);
        cursor.moveToFirst();

        int rows = cursor.getCount();

        for (int i = 0; i < rows; i++) {
            //取得した情報の取得
            RegistMsmDto dto = createRegistMsmDto(cursor);
            dtos.add(dto);
            cursor.moveToNext();
        }
        cursor.close();

        return dtos;
    }

    /**
     * メソッド名：findConnectSelectAll
     * メソッド概要：連動選択肢テーブルのデータ取得(PRINTERCONのみ取得)
     *
     * @param[in]：なし
     * @param[out]：なし
     * @return ：登録MSMテーブルデータのリスト
     */
    public ArrayList<RegistMsmDto> findConnectSelectAll() {
        ArrayList<RegistMsmDto> dtos = new ArrayList<RegistMsmDto>();
        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(Utils.join(COLUMN_NAMES, ","));

        sql.append(" FROM ");
        sql.append(getTableName());

        // Returns only the PRINTERCON rows, which are the ones findAllRegistMsm and
        // findConnectRegistMsm leave out.
        sql.append(" WHERE t_msm_cd = 'PRINTERCON'");

        //DB情報取得
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql.toString(), null);
        cursor.moveToFirst();

        int rows = cursor.getCount();

        for (int i = 0; i < rows; i++) {
            //取得した情報の取得
            RegistMsmDto dto = createRegistMsmDto(cursor);
            dtos.add(dto);
            cursor.moveToNext();
        }
        cursor.close();

        return dtos;
    }

    /**
     * メソッド名：createRegistMsmDto
     * メソッド概要：登録MSMテーブルのデータセット
     *
     * @param：cursor：テーブルのデータ
     * @param[out]：なし
     * @return ：登録MSMテーブルデータ
     */
    private RegistMsmDto createRegistMsmDto(final Cursor cursor) {
        RegistMsmDto dto = new RegistMsmDto();
        // Positions follow mTableData: 0 is i_id, 1 is t_msm_cd, and so on up to 7, t_reg_flg.
        // Every column, the integer id included, is read as a String.
        dto.id = cursor.getString(0);
        dto.msmCd = cursor.getString(1);
        dto.connectName = cursor.getString(2);
        dto.activationCode = cursor.getString(3);
        dto.ipAddress = cursor.getString(4);
        dto.portNumber = cursor.getString(5);
        dto.connectTimeOut = cursor.getString(6);
        dto.registFlg = cursor.getString(7);
        return dto;
    }

    /**
     * メソッド名：lastInsertToId
     * メソッド概要：最近追加されたIDの取得
     *
     * @param：なし
     * @param[out]：なし
     * @return：ID（データがない場合はnull）
     */
    public String lastInsertToId() {
        StringBuilder sql = new StringBuilder();
        // Because i_id is INTEGER PRIMARY KEY, ROWID is the same value. Sorting by it descending
        // with LIMIT 1 yields the highest id. That is the newest AUTOINCREMENT row, unless
        // insertPrintData wrote a larger explicit id.
        sql.append("SELECT ROWID, * FROM ");
        sql.append(getTableName());
        sql.append(" ORDER BY ROWID DESC LIMIT 1");

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = null;

        cursor = db.rawQuery(sql.toString(), null);
        String ids = null;
        // With an empty table the count is 0, and null is returned.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            ids = cursor.getString(0);
        }
        cursor.close();

        return ids;
    }

    /**
     * メソッド名：deleteToId
     * メソッド概要：指定したIDのデータを削除
     *
     * @param ：id:ID
     * @param[out]：なし
     * @return：なし
     */
    public void deleteToId(final long id) {
        execute(new Closure() {
            @Override
            public void execute(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder();
                // Builds the filter "i_id = 3" for id 3. When no row has that id, nothing is
                // deleted and nothing is reported.
                sql.append(RegistMsmSchema.ID);
                sql.append(" = ");
                sql.append(id);
                db.delete(getTableName(), sql.toString(), null);
            }
        });
    }
}
