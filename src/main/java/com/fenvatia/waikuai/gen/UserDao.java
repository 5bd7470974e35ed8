/*
 * Maps User objects to rows of the SQLite table "USER" for greenDAO. Properties gives each field's
 * index and column name, and createTable and dropTable manage the table. bindValues writes an
 * entity into a statement, and readEntity builds one back from a cursor. Statement slots are
 * 1-based while cursor reads count from an offset, so Properties index i binds at slot i + 1 and
 * reads at offset + i; Properties, the CREATE TABLE columns, bindValues and readEntity must keep
 * the same order. The id is the primary key, left unbound when null so SQLite assigns it, then
 * copied back by updateKeyAfterInsert.
 */
package com.fenvatia.waikuai.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenvatia.waikuai.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER": one row per stored User, keyed by its id.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The same name is written literally into the SQL of createTable and dropTable, so a rename
     * has to change those strings too.
     */
    public static final String TABLENAME = "USER";

    /**
     * Columns of table "USER", in the order of User's 28-argument constructor.
     */
    public static class Properties {
        /**
         * Index 0 is the "_id" column, the row-id name Android cursor adapters look for; the true
         * flag marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property InviteCode = new Property(2, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property RealName = new Property(6, String.class, "realName", false, "REAL_NAME");
        public final static Property CertNo = new Property(7, String.class, "certNo", false, "CERT_NO");
        public final static Property RegisterRewardStatus = new Property(8, String.class, "registerRewardStatus", false, "REGISTER_REWARD_STATUS");
        public final static Property InvestRewardStatus = new Property(9, String.class, "investRewardStatus", false, "INVEST_REWARD_STATUS");
        public final static Property RealNameStatus = new Property(10, String.class, "realNameStatus", false, "REAL_NAME_STATUS");
        /**
         * bankCardNums and userLevel (index 20) are primitive int, so their columns are NOT NULL
         * and are read with getInt without a null check.
         */
        public final static Property BankCardNums = new Property(11, int.class, "bankCardNums", false, "BANK_CARD_NUMS");
        public final static Property PayPasswordStatus = new Property(12, String.class, "payPasswordStatus", false, "PAY_PASSWORD_STATUS");
        public final static Property UserStatus = new Property(13, String.class, "userStatus", false, "USER_STATUS");
        public final static Property RechargeStatus = new Property(14, String.class, "rechargeStatus", false, "RECHARGE_STATUS");
        public final static Property CashStatus = new Property(15, String.class, "cashStatus", false, "CASH_STATUS");
        public final static Property TotalAccount = new Property(16, String.class, "totalAccount", false, "TOTAL_ACCOUNT");
        public final static Property ActiveAccount = new Property(17, String.class, "activeAccount", false, "ACTIVE_ACCOUNT");
        public final static Property CollectAccount = new Property(18, String.class, "collectAccount", false, "COLLECT_ACCOUNT");
        public final static Property IncomeAccount = new Property(19, String.class, "incomeAccount", false, "INCOME_ACCOUNT");
        public final static Property UserLevel = new Property(20, int.class, "userLevel", false, "USER_LEVEL");
        public final static Property UserRank = new Property(21, String.class, "userRank", false, "USER_RANK");
        public final static Property YesterdayIncome = new Property(22, String.class, "yesterdayIncome", false, "YESTERDAY_INCOME");
        public final static Property TotalIncome = new Property(23, String.class, "totalIncome", false, "TOTAL_INCOME");
        public final static Property ExpAccount = new Property(24, String.class, "expAccount", false, "EXP_ACCOUNT");
        public final static Property BankCardStatus = new Property(25, String.class, "bankCardStatus", false, "BANK_CARD_STATUS");
        public final static Property TomorrowIncome = new Property(26, String.class, "tomorrowIncome", false, "TOMORROW_INCOME");
        public final static Property CollectDays = new Property(27, String.class, "collectDays", false, "COLLECT_DAYS");
    }

    public UserDao(DaoConfig config, UserSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists false, creating an existing table fails. */
    public static void createTable(Database db, boolean ifNotExists) {
        // createTable(db, true) runs "CREATE TABLE IF NOT EXISTS "USER" (...)", which does nothing
        // when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so a row inserted with
        // a NULL id gets a generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCESS_TOKEN\" TEXT," + // 1: accessToken
                "\"INVITE_CODE\" TEXT," + // 2: inviteCode
                "\"USERNAME\" TEXT," + // 3: username
                "\"PHONE\" TEXT," + // 4: phone
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"REAL_NAME\" TEXT," + // 6: realName
                "\"CERT_NO\" TEXT," + // 7: certNo
                "\"REGISTER_REWARD_STATUS\" TEXT," + // 8: registerRewardStatus
                "\"INVEST_REWARD_STATUS\" TEXT," + // 9: investRewardStatus
                "\"REAL_NAME_STATUS\" TEXT," + // 10: realNameStatus
                "\"BANK_CARD_NUMS\" INTEGER NOT NULL," + // 11: bankCardNums
                "\"PAY_PASSWORD_STATUS\" TEXT," + // 12: payPasswordStatus
                "\"USER_STATUS\" TEXT," + // 13: userStatus
                "\"RECHARGE_STATUS\" TEXT," + // 14: rechargeStatus
                "\"CASH_STATUS\" TEXT," + // 15: cashStatus
                "\"TOTAL_ACCOUNT\" TEXT," + // 16: totalAccount
                "\"ACTIVE_ACCOUNT\" TEXT," + // 17: activeAccount
                "\"COLLECT_ACCOUNT\" TEXT," + // 18: collectAccount
                "\"INCOME_ACCOUNT\" TEXT," + // 19: incomeAccount
                "\"USER_LEVEL\" INTEGER NOT NULL," + // 20: userLevel
                "\"USER_RANK\" TEXT," + // 21: userRank
                "\"YESTERDAY_INCOME\" TEXT," + // 22: yesterdayIncome
                "\"TOTAL_INCOME\" TEXT," + // 23: totalIncome
                "\"EXP_ACCOUNT\" TEXT," + // 24: expAccount
                "\"BANK_CARD_STATUS\" TEXT," + // 25: bankCardStatus
                "\"TOMORROW_INCOME\" TEXT," + // 26: tomorrowIncome
                "\"COLLECT_DAYS\" TEXT);"); // 27: collectDays
    }

    /**
     * With ifExists true a missing table is ignored; with false, dropping a missing table fails.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement can be reused, so clearing comes first; otherwise a slot this entity
        // leaves unbound (a null id or null string) would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Slot 1 holds the id; a null id stays unbound, so NULL is inserted and SQLite
            // generates the key.
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getAccessToken());
        bindText(stmt, 3, entity.getInviteCode());
        bindText(stmt, 4, entity.getUsername());
        bindText(stmt, 5, entity.getPhone());
        bindText(stmt, 6, entity.getAvatar());
        bindText(stmt, 7, entity.getRealName());
        bindText(stmt, 8, entity.getCertNo());
        bindText(stmt, 9, entity.getRegisterRewardStatus());
        bindText(stmt, 10, entity.getInvestRewardStatus());
        bindText(stmt, 11, entity.getRealNameStatus());
        // Slots 12 and 21 take ints with no null check, matching the NOT NULL columns at indexes
        // 11 and 20.
        stmt.bindLong(12, entity.getBankCardNums());
        bindText(stmt, 13, entity.getPayPasswordStatus());
        bindText(stmt, 14, entity.getUserStatus());
        bindText(stmt, 15, entity.getRechargeStatus());
        bindText(stmt, 16, entity.getCashStatus());
        bindText(stmt, 17, entity.getTotalAccount());
        bindText(stmt, 18, entity.getActiveAccount());
        bindText(stmt, 19, entity.getCollectAccount());
        bindText(stmt, 20, entity.getIncomeAccount());
        stmt.bindLong(21, entity.getUserLevel());
        bindText(stmt, 22, entity.getUserRank());
        bindText(stmt, 23, entity.getYesterdayIncome());
        bindText(stmt, 24, entity.getTotalIncome());
        bindText(stmt, 25, entity.getExpAccount());
        bindText(stmt, 26, entity.getBankCardStatus());
        bindText(stmt, 27, entity.getTomorrowIncome());
        bindText(stmt, 28, entity.getCollectDays());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Wraps the platform statement so both overloads share one binding routine and one slot
        // order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Null strings are left unbound, so the column stays NULL. */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * A NULL column is returned as null explicitly rather than relying on what getString gives for
     * NULL.
     */
    private static String readText(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself; a NULL key reads as null instead of whatever getLong
        // returns for NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // A fresh User is filled by the three-argument readEntity, so both read paths share one
        // column mapping.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // offset is where USER's columns begin in the cursor row; for a plain select of this table
        // it is 0, and Properties index k is read at offset + k.
        entity.setId(readKey(cursor, offset));
        entity.setAccessToken(readText(cursor, offset + 1));
        entity.setInviteCode(readText(cursor, offset + 2));
        entity.setUsername(readText(cursor, offset + 3));
        entity.setPhone(readText(cursor, offset + 4));
        entity.setAvatar(readText(cursor, offset + 5));
        entity.setRealName(readText(cursor, offset + 6));
        entity.setCertNo(readText(cursor, offset + 7));
        entity.setRegisterRewardStatus(readText(cursor, offset + 8));
        entity.setInvestRewardStatus(readText(cursor, offset + 9));
        entity.setRealNameStatus(readText(cursor, offset + 10));
        // Read with getInt directly, since this NOT NULL column cannot hold NULL.
        entity.setBankCardNums(cursor.getInt(offset + 11));
        entity.setPayPasswordStatus(readText(cursor, offset + 12));
        entity.setUserStatus(readText(cursor, offset + 13));
        entity.setRechargeStatus(readText(cursor, offset + 14));
        entity.setCashStatus(readText(cursor, offset + 15));
        entity.setTotalAccount(readText(cursor, offset + 16));
        entity.setActiveAccount(readText(cursor, offset + 17));
        entity.setCollectAccount(readText(cursor, offset + 18));
        entity.setIncomeAccount(readText(cursor, offset + 19));
        entity.setUserLevel(cursor.getInt(offset + 20));
        entity.setUserRank(readText(cursor, offset + 21));
        entity.setYesterdayIncome(readText(cursor, offset + 22));
        entity.setTotalIncome(readText(cursor, offset + 23));
        entity.setExpAccount(readText(cursor, offset + 24));
        entity.setBankCardStatus(readText(cursor, offset + 25));
        entity.setTomorrowIncome(readText(cursor, offset + 26));
        entity.setCollectDays(readText(cursor, offset + 27));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's id; an insert with a null id that gets
        // rowid 7 leaves getId returning 7, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this throws on a null entity; an entity never inserted has a null id and
        // so reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table, matched by their id.
        return true;
    }
}
