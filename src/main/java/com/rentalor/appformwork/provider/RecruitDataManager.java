/*
 * Keeps a local SQLite database of configuration dictionary items and a small cache of reported
 * jobs, and answers lookups over them. The static checkConfigDBToApp copies the prebuilt database
 * from the app assets into the databases directory whenever the stored version is older than the
 * default. The constructor then opens that file once, and every instance method shares the one
 * handle. Dictionary rows are filtered by dict_type and usually ordered by display_order
 * ascending, then mapped into CfgCommonType objects. Parent and child trees are built by chaining
 * getTypesByParentId calls over parent_item_id.
 */
package com.rentalor.appformwork.provider;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.rentalor.appformwork.core.AppSettings;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.type.ReportTag;
import com.rentalor.appformwork.utils.MLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecruitDataManager {
	/**
	 * Physical column names of the dictionary item table. Insert, update and query SQL are all
	 * assembled from these constants, so renaming one changes every statement built from it at
	 * once.
	 */
	static interface DEFAULT_COLUMNS {
		static final String _ID = "pk_id";//主键
		static final String _ITEM_ID = "item_id";//配置项id
		static final String _DICT_TYPE = "dict_type";//字典类型
		static final String _ITEM_NAME = "item_name";//配置项名称
		static final String _FULL_NAME = "full_name";//配置项详细名称
		static final String _PARENT_ITEM_ID = "parent_item_id";//配置项父id
		static final String _ITEM_APPEND_VALUE = "item_append_value";//配置项附加值
		static final String _DISPLAY_ORDER = "display_order";//配置项显示顺序
		static final String _RESERVED_1 = "reserved_1";//配置项备用1
		static final String _RESERVED_2 = "reserved_2";//配置项备用2
	}

	/**
	 * Selection-mode values for CfgCommonType.setSelectType; getCitys stamps TYPE_SINGLE on every
	 * city it builds.
	 */
	public static final int TYPE_MULTI = 2;//可多选的配置
	public static final int TYPE_SINGLE = 1;//单选或非多选的配置
	/**
	 * 省市
	 */
	public static final String TYPE_ADDR = "addr";
	/**
	 * 行业
	 */
	public static final String TYPE_JOB_TYPE = "job_type";
	/**
	 * These strings are the values stored in the dict_type column. Some methods below use the
	 * literals "addr", "job_type" and "job_type_part" directly, so changing a constant's value
	 * here does not reach those queries.
	 */
	public static final String TYPE_JOB_TYPE_PART = "job_type_part";

	/**
	 * 教育程度
	 */
	public static final String TYPE_EDU_TYPE = "edu_type";
	/**
	 * 工作经验
	 */
	public static final String TYPE_EXP_TYPE = "exp_type";
	/**
	 * 薪水/月薪
	 */
	public static final String TYPE_SALARY = "salary";
	/**
	 * 福利
	 */
	public static final String TYPE_WELFARE = "welfare";

	public static final String TYPE_GENDER = "gender";
	/**
	 * 企业性质
	 */
	public static final String TYPE_COMPANY_PROPERTY = "company_property";
	/**
	 * 企业类型
	 */
	public static final String TYPE_COMPANY_TYPE = "company_type";
	/**
	 * 企业规模
	 */
	public static final String TYPE_COMPANY_SCALE = "company_scale";
	/**
	 * 信用
	 */
	public static final String TYPE_CREDIT = "credit";
	/**
	 * 工作方式
	 */
	public static final String TYPE_WORKING_MODE = "working_mode";
	/**
	 * 配置
	 */
	public static final String TYPE_APP_CFG = "app_cfg";
	/**
	 * 配置
	 */
	public static final String TYPE_APP_SWITCH_CFG = "app_switch_cfg";
	/**
	 * 项目配置
	 */
	public static final String TYPE_APP_GLOBAL_CFG = "app_global_cfg";
	/**
	 * 配置
	 */
	public static final String TYPE_APP_INDEX_CFG = "app_index_cfg";
	/**
	 * 配置限制
	 */
	public static final String TYPE_APP_LIMIT_CFG = "app_limit_cfg";

	public static final String TYPE_TPL_TEXT = "tpl_text";
	/**
	 * 简历状态
	 */
	public static final String TYPE_RECRUIT_APPLY_STATUS = "recruit_apply_status";
	/**
	 * 面试状态
	 */
	public static final String TYPE_RECRUIT_INTERVIEW_STATUS = "recruit_interview_status";
	/**
	 * 简历模板字典表
	 */
	public static final String TYPE_RESUME_TEMPLATE = "resume_template";
	/**
	 * 简历搜索条件排序方式
	 */
	public static final String TYPE_SEARCH_RESUME_ORDER_BY = "search_resume_order_by";
	/**
	 * 职位搜索条件排序方式
	 */
	public static final String TYPE_SEARCH_JOB_ORDER_BY = "search_job_order_by";
	/**
	 * 简历搜索条件：更新时间
	 */
	public static final String TYPE_SEARCH_RESUME_UPDATE_DATE = "search_resume_update_date";

	/**
	 * 举报工作标签
	 */
	public static final String TYPE_REPORT_JOB_TAG = "report_job_tag";
	/**
	 * 举报简历标签
	 */
	public static final String TYPE_REPORT_RESUME_TAG = "report_resume_tag";
	/**
	 * 举报用户标签
	 */
	public static final String TYPE_REPORT_USER_TAG = "report_user_tag";
	/**
	 * 举报公司标签
	 */
	public static final String TYPE_REPORT_COMPANY_TAG = "report_company_tag";

	/**
	 * The same name serves as the asset copied by checkConfigDBToApp and as the file opened by the
	 * SQLiteOpenHelper, so the two always refer to one file.
	 */
	public static final String DATABASE_MY = "recruit.db";
	public static final String TABLE_DICT = "cfg_dictionary";
	/**
	 * Every dictionary read, insert, update and delete in this class targets this table.
	 */
	public static final String TABLE_DICT_ITEM = "cfg_dictionary_item";
	/**
	 * Holds one row per reported job, with a job_code column and a has_be_report column. Its
	 * schema comes from the copied asset file, not from onCreate.
	 */
	public static final String TABLE_REPORT_JOB_CACHE = "job_report_table";


	//-----------------------------------------------------------------------------

	public static class RecruitTable  implements BaseColumns {

		/**
		 * Aliases onto DEFAULT_COLUMNS used in where-clauses and cursor reads. The primary key
		 * used by update and delete is pk_id from DEFAULT_COLUMNS, not BaseColumns._ID.
		 */
		public static final String TYPE_DICT_TYPE = DEFAULT_COLUMNS._DICT_TYPE;

		public static final String TYPE_ITEM_ID = DEFAULT_COLUMNS._ITEM_ID;

		public static final String TYPE_NAME = DEFAULT_COLUMNS._ITEM_NAME;
		public static final String TYPE_PARENT_ID = DEFAULT_COLUMNS._PARENT_ITEM_ID;
		public static final String TYPE_ITEM_APPEND_VALUE = DEFAULT_COLUMNS._ITEM_APPEND_VALUE;
		public static final String TYPE_ITEM_RESERVED_1 = DEFAULT_COLUMNS._RESERVED_1;
	}

	/**
	 * Kept so the database handle stays tied to one helper instance for the life of this manager.
	 */
	private SQLiteOpenHelper mSQLiteOpenHelper;

	/**
	 * The single writable handle opened in the constructor. The synchronized methods serialize
	 * access only among callers of this same manager instance.
	 */
	private SQLiteDatabase mDatabase;

	private Context mContext;

	/**
	 * Opening happens at construction time, so creating the manager touches disk. If the file does
	 * not exist yet, opening creates an empty database because onCreate adds no tables. Running
	 * checkConfigDBToApp first supplies the tables.
	 */
	public RecruitDataManager(Context context) {
		this.mContext = context;
		initDataBase();
	}

	private void initDataBase() {
		// Version 1 with empty onCreate and onUpgrade means this helper never creates or migrates
		// a schema. All tables must already exist in the file that was copied from assets.
		mSQLiteOpenHelper = new SQLiteOpenHelper(mContext, DATABASE_MY, null, 1) {
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			}

			@Override
			public void onCreate(SQLiteDatabase db) {

			}
		};
		// Opens synchronously. Any failure to open surfaces as an exception thrown out of the
		// constructor.
		mDatabase = mSQLiteOpenHelper.getWritableDatabase();
	}

	/**
	 * Check-then-insert keeps this method from writing a second row for a job_code it has already
	 * stored. Every exception is printed and swallowed, so a failed insert is silent to the
	 * caller.
	 */
	public synchronized void insertJobHasBeJudged(String job_id) {
		Cursor cursor = null;
		try {
			String whereString = "job_code = ?";
			String[] selectArgs = new String[]{job_id};
			cursor = mDatabase.query(TABLE_REPORT_JOB_CACHE, null, whereString, selectArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				MLogUtil.i("--sam", "job:" + job_id + "has exist!");
			} else {
				StringBuilder sqlString = new StringBuilder("insert into ");
				sqlString.append(TABLE_REPORT_JOB_CACHE);
				sqlString.append("(job_code, has_be_report)");
				sqlString.append(" values(?, 'yes')");
				String sql = sqlString.toString();
				// The flag is always written as the literal 'yes', which is the only value
				// getJobHasBeJudged treats as reported.
				mDatabase.execSQL(sql, new Object[]{job_id});
			}
		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Returns true only when a row for job_id exists and its has_be_report text is exactly "yes".
	 * A missing row, any other value or any exception yields false.
	 */
	public synchronized boolean getJobHasBeJudged(String job_id) {
		boolean hasbeexist = false;
        Cursor cursor = null;
		try {
			String whereString = "job_code = ?";
			String[] selectArgs = new String[]{job_id};
			cursor = mDatabase.query(TABLE_REPORT_JOB_CACHE, null, whereString, selectArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// If the column is absent, getColumnIndex returns -1 and getString throws. The
				// catch below turns that into a false result.
				String hasBeExist = cursor.getString(cursor.getColumnIndex("has_be_report"));
				if ("yes".equals(hasBeExist)) {
					hasbeexist = true;
				}
			}

		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return hasbeexist;
	}

	//导入数据
	public synchronized void insertData(String tableName, List<CfgCommonType> dataList) {
		String sql = "";
		try {
			mDatabase.beginTransaction(); // manually start it.
			for (CfgCommonType cfgCommonType : dataList) {
				StringBuilder stringBuilder = new StringBuilder("insert into " + tableName +
						" (dict_type,item_name,full_name,item_id,parent_item_id,item_append_value,display_order,reserved_1,reserved_2) values(");
				// The nine placeholders pair one-to-one, in order, with the nine column names
				// above. The argument array below must keep that exact order.
				stringBuilder.append("?,?,?,?,?,?,?,?,?)");
				sql = stringBuilder.toString();
				MLogUtil.i("--sam", "exe insert sql" + sql);
				mDatabase.execSQL(sql, new Object[]{cfgCommonType.getType(),
						cfgCommonType.getName(),
						cfgCommonType.getFullName(),
						cfgCommonType.getId(),
						cfgCommonType.getPid(),
						cfgCommonType.getItemAppendValue(),
						cfgCommonType.getDisplayOrder(),
						cfgCommonType.getReserved1(),
						cfgCommonType.getReserved2()});
			}
			// The transaction is marked successful only after the loop finishes. endTransaction in
			// finally then commits; if an exception escaped first, it rolls back instead.
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// The batch is rolled back in finally; the caller learns of it from the exception.
			throw e;
		} finally {
			mDatabase.endTransaction();
		}
	}

	/**
	 * Bulk-inserts items into the dictionary table with an explicit pk_id, reusing one compiled
	 * statement. bindString rejects null values with an IllegalArgumentException, so a single null
	 * field aborts and rolls back the whole batch.
	 */
	public synchronized void insert(List<CfgCommonType> dictItems) {
		// Must run before beginTransaction. Once this thread holds the transaction,
		// isDbLockedByCurrentThread is true and the wait loop would never exit.
		checkDBisLocked();
		// 开启事物
		mDatabase.beginTransaction();
		SQLiteStatement stat = null;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("INSERT INTO ").append(TABLE_DICT_ITEM);
			sql.append("(");
			sql.append(DEFAULT_COLUMNS._ITEM_ID).append(",");
			sql.append(DEFAULT_COLUMNS._ITEM_NAME).append(",");
			sql.append(DEFAULT_COLUMNS._DISPLAY_ORDER).append(",");
			sql.append(DEFAULT_COLUMNS._PARENT_ITEM_ID).append(",");
			sql.append(DEFAULT_COLUMNS._ID).append(",");
			sql.append(DEFAULT_COLUMNS._DICT_TYPE).append(",");
			sql.append(DEFAULT_COLUMNS._FULL_NAME).append(",");
			sql.append(DEFAULT_COLUMNS._ITEM_APPEND_VALUE).append(",");
			sql.append(DEFAULT_COLUMNS._RESERVED_1).append(",");
			sql.append(DEFAULT_COLUMNS._RESERVED_2);
			sql.append(")");
			// There are ten placeholders, one per column listed. pk_id is fifth, and the bind
			// indexes below follow this order.
			sql.append(" VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			// Compiled once and rebound for each row, which avoids parsing the SQL again per item.
			stat = mDatabase.compileStatement(sql.toString());
			for (CfgCommonType dictItem : dictItems) {
				// 编译需要添加的内容
				stat.bindString(1, dictItem.getId());
				stat.bindString(2, dictItem.getName());
				stat.bindString(3, dictItem.getDisplayOrder());
				stat.bindString(4, dictItem.getPid());
				stat.bindString(5, dictItem.getPkId());
				stat.bindString(6, dictItem.getType());
				stat.bindString(7, dictItem.getFullName());
				stat.bindString(8, dictItem.getItemAppendValue());
				stat.bindString(9, dictItem.getReserved1());
				stat.bindString(10, dictItem.getReserved2());
				Log.e("jdoe", "pkid = " + dictItem.getPkId());
				// The returned row id is only logged; it is not checked against -1.
				long insertRow = stat.executeInsert();
				Log.e("jdoe", "insertRow = " + insertRow);
			}
			mDatabase.setTransactionSuccessful();
		} finally {
			if (stat != null) {
				stat.close();
			}
			// 结束事物
			mDatabase.endTransaction();
		}
	}

	/**
	 * Rewrites every column of each row matched by pk_id. An item whose pk_id matches no row
	 * changes nothing, and the logged count is 0; such items are not inserted. executeUpdateDelete
	 * needs API 11, which the annotation declares.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void updateData(List<CfgCommonType> dictItems) {
		checkDBisLocked();
		SQLiteStatement stat = null;
		try {
			// 开启事物
			mDatabase.beginTransaction();
			StringBuilder sql = new StringBuilder();
			sql.append("UPDATE ").append(TABLE_DICT_ITEM);
			sql.append(" SET ");
			sql.append(DEFAULT_COLUMNS._ITEM_ID).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._ITEM_NAME).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._DISPLAY_ORDER).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._PARENT_ITEM_ID).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._DICT_TYPE).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._FULL_NAME).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._ITEM_APPEND_VALUE).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._RESERVED_1).append(" = ?,");
			sql.append(DEFAULT_COLUMNS._RESERVED_2).append(" = ?");
			sql.append(" WHERE ");
			// pk_id sits in the WHERE clause, so it binds last at index 10. This differs from
			// insert, where pk_id binds at index 5.
			sql.append(DEFAULT_COLUMNS._ID).append(" = ?");
			long rowNumber;
			stat = mDatabase.compileStatement(sql.toString());
			for (CfgCommonType dictItem : dictItems) {
				stat.bindString(1, dictItem.getId());
				stat.bindString(2, dictItem.getName());
				stat.bindString(3, dictItem.getDisplayOrder());
				stat.bindString(4, dictItem.getPid());
				stat.bindString(5, dictItem.getType());
				stat.bindString(6, dictItem.getFullName());
				stat.bindString(7, dictItem.getItemAppendValue());
				stat.bindString(8, dictItem.getReserved1());
				stat.bindString(9, dictItem.getReserved2());
				stat.bindString(10, dictItem.getPkId());
				// Returns the number of rows changed for this one item. Normally that is 0 or 1,
				// unless pk_id is duplicated.
				rowNumber = stat.executeUpdateDelete();
				Log.e("jdoe", "UpdateRowNum = " + rowNumber);
			}
			mDatabase.setTransactionSuccessful();// 数据库执行成功
		} finally {
			if (stat != null) {
				stat.close();
			}
			// 结束事物
			mDatabase.endTransaction();
		}
	}

	@SuppressLint("NewApi")
	public synchronized void deleteData(List<CfgCommonType> dictItems) {
		checkDBisLocked();
		SQLiteStatement stat = null;
		try {
			// 开启事物
			mDatabase.beginTransaction();
			StringBuilder sql = new StringBuilder();
			sql.append("DELETE FROM ").append(TABLE_DICT_ITEM);
			sql.append(" WHERE ");
			sql.append(DEFAULT_COLUMNS._ID).append(" = ?");
			long rowNumber;
			stat = mDatabase.compileStatement(sql.toString());
			for (CfgCommonType dictItem : dictItems) {
				stat.bindString(1, dictItem.getPkId());
				rowNumber = stat.executeUpdateDelete();
				Log.e("jdoe", "deleteRowNum = " + rowNumber);
			}
			mDatabase.setTransactionSuccessful();// 数据库执行成功
		} finally {
			if (stat != null) {
				stat.close();
			}
			// 结束事物
			mDatabase.endTransaction();
		}
	}
    /**
     * Copies only item_name and item_id for each tag of the given type, in display order. The
     * result is an empty list when no rows match.
     */
    public synchronized List<ReportTag> getReportTags(String dictType) {
        checkDBisLocked();
        Cursor cursor = null;
        List<ReportTag> dictTypes = null;
        try {
            String whereString = DEFAULT_COLUMNS._DICT_TYPE + " = ? ";
            String[] selectArgs = new String[]{dictType};
            String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";
            cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs, null, null, orderBy);
            if (cursor != null) {
                dictTypes = new ArrayList<ReportTag>();
                while (cursor.moveToNext()) {
                    ReportTag reportTag = new ReportTag();
                    reportTag.setItemName(cursor.getString(cursor.getColumnIndex(DEFAULT_COLUMNS._ITEM_NAME))); //标签名称
                    reportTag.setItemId(cursor.getString(cursor.getColumnIndex(DEFAULT_COLUMNS._ITEM_ID))); //标签ID
                    dictTypes.add(reportTag);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dictTypes;
	}

	/**
	 * "-1" is the sentinel that the two-argument overload treats as "no id filter".
	 */
	public synchronized List<CfgCommonType> getDictType(String type) {
		return getDictType(type, "-1");
	}


	/**
	 * With pid "-1", returns every item of the type. Otherwise it returns only items whose
	 * parent_item_id equals pid, that is, the children of pid. Names that are null, empty or only
	 * spaces are skipped; for example, "  " becomes "" after removing spaces and is dropped.
	 */
	public synchronized List<CfgCommonType> getAreaDictType(String type, String pid) {
		checkDBisLocked();
		Cursor cursor = null;
		List<CfgCommonType> dictTypes = null;
		try {
			String whereString="";
			if ("-1".equals(pid)) {
				whereString = RecruitTable.TYPE_DICT_TYPE + " = ? ";
			} else {
				whereString = RecruitTable.TYPE_DICT_TYPE + " = ? and " + RecruitTable.TYPE_PARENT_ID + " = ? ";
			}
			String[] selectArgs;
			if ("-1".equals(pid)) {
				selectArgs = new String[]{type};
			} else {
				selectArgs = new String[]{type, pid};
			}
			String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";

			cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs,
					null, null, orderBy);
			if (cursor != null) {
				dictTypes = new ArrayList<CfgCommonType>();
				while (cursor.moveToNext()) {
					CfgCommonType cfgCommonType = new CfgCommonType();
					cfgCommonType.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));
					cfgCommonType.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));
					cfgCommonType.setPid(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID)));
                    cfgCommonType.setReserved1(cursor.getString(cursor.getColumnIndex(DEFAULT_COLUMNS._RESERVED_1)));


					cfgCommonType.setType(cursor.getString(cursor.getColumnIndex(DEFAULT_COLUMNS._DICT_TYPE)));
					if (!TextUtils.isEmpty(cfgCommonType.getName())
							&& !TextUtils.isEmpty(cfgCommonType.getName().replace(" ", ""))) {
						dictTypes.add(cfgCommonType);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dictTypes;
	}
	/**
	 * Unlike getAreaDictType, a non-"-1" second argument is matched against item_id, not
	 * parent_item_id, so it selects the item itself. The type field is set from the argument
	 * rather than read from the row.
	 */
	public synchronized List<CfgCommonType> getDictType(String type, String pid) {
		checkDBisLocked();
		Cursor cursor = null;
		List<CfgCommonType> dictTypes = null;
		try {
			String whereString = "";
			if ("-1".equals(pid)) {
				whereString = RecruitTable.TYPE_DICT_TYPE + " = ? ";
			} else {
				whereString = RecruitTable.TYPE_DICT_TYPE + " = ? and " + RecruitTable.TYPE_ITEM_ID + " = ? ";
			}
            String[] selectArgs;
			if ("-1".equals(pid)) {
				selectArgs = new String[]{type};
			} else {
				selectArgs = new String[]{type, pid};
			}
			String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";
			cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs,
                    null, null, orderBy);
			if (cursor != null) {
                dictTypes = new ArrayList<CfgCommonType>();
				while (cursor.moveToNext()) {
					CfgCommonType cfgCommonType = new CfgCommonType();


					cfgCommonType.setType(type);
					cfgCommonType.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));
					cfgCommonType.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));

					// Drops blank names, as getAreaDictType does, and also drops any entry whose
					// name is exactly "不限".
					if (!TextUtils.isEmpty(cfgCommonType.getName())
							&& !TextUtils.isEmpty(cfgCommonType.getName().replace(" ", ""))
							&& ! ("不限".equals(cfgCommonType.getName()))
							) {
						dictTypes.add(cfgCommonType);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dictTypes;
	}

	/**
	 * Walks one level up the job_type tree. A root item (parent "0") returns code itself; any
	 * other item returns its parent id. For example, "1203" with parent "12" gives "12", while
	 * "12" with parent "0" gives "12". An unknown code falls through with id still "0" and returns
	 * "0". An empty code is returned unchanged without a query.
	 */
	public synchronized String getJobParentId(String code) {
		String id = "0";
		if (!TextUtils.isEmpty(code)) {
			checkDBisLocked();
			Cursor cursor = null;
			try {
				String whereString = RecruitTable.TYPE_DICT_TYPE + " = ? and " + RecruitTable.TYPE_ITEM_ID + " = ? ";
				String[] selectArgs = new String[]{"job_type", code};
				cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs, null, null, null);
				if (cursor.moveToFirst()) {
					id = cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID));
					if (id.equals("0")) {
						return code;
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			code = id;
		}
        return code;
	}

	/**
	 * Returns the parent of an addr item as a new object holding the parent id and its name from
	 * getName, or null when the item is not found. The name is "" if the parent row itself is
	 * missing.
	 */
	public synchronized CfgCommonType getCityParentById(String code) {
		checkDBisLocked();
		Cursor cursor = null;
		CfgCommonType cfgCommonType = null;
		try {
			String whereString = RecruitTable.TYPE_DICT_TYPE + " = ? and " + RecruitTable.TYPE_ITEM_ID + " = ? ";
			String[] selectArgs = new String[]{"addr", code};
			cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs, null, null, null);
			if (cursor.moveToFirst()) {
				cfgCommonType = new CfgCommonType();
				String id = cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID));
				cfgCommonType.setId(id);
				// The nested synchronized call is allowed because Java monitors are reentrant on
				// the same thread.
				cfgCommonType.setName(getName("addr", id));
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cfgCommonType;
	}

	/**
	 * Every matching row overwrites name, so with display_order ascending the row with the highest
	 * display order wins. The result is "" when nothing matches.
	 */
	public synchronized String getName(String dcitType, String itemId) {
		checkDBisLocked();
		Cursor cursor = null;
		String name = "";
		try {
			String whereString = DEFAULT_COLUMNS._DICT_TYPE + " = ?"
					+ "and " + DEFAULT_COLUMNS._ITEM_ID + " = ?";
			String[] selectArgs = new String[]{dcitType, itemId};
			String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";
			cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs,
					null, null, orderBy);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					name = cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return name;
	}
    /**
     * The reverse of getName: it maps a name back to item_id. Duplicate names resolve to the last
     * row in display order, and no match returns "".
     */
    public synchronized String getCode(String dcitType, String name) {
        checkDBisLocked();
        Cursor cursor = null;
        String code = "";
        try {
            String whereString = DEFAULT_COLUMNS._DICT_TYPE + " = ?"
                    + "and " + DEFAULT_COLUMNS._ITEM_NAME + " = ?";
            String[] selectArgs = new String[]{dcitType, name};
            String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";
            cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs,
                    null, null, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    code = cursor.getString(cursor.getColumnIndex(DEFAULT_COLUMNS._ITEM_ID));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return code;
    }

    /**
     * Builds the job_type tree as a list of single-entry maps, each a root item (parent "0")
     * paired with its children. Ids listed in `in` are excluded at both levels. Roots whose id
     * starts with "79" and is longer than two characters are skipped, so "790" is dropped while
     * "79" is kept.
     */
    public synchronized List<Map<CfgCommonType, List<CfgCommonType>>> getJobTypesForExpandable(String in) {
		checkDBisLocked();
		List<Map<CfgCommonType, List<CfgCommonType>>> list = null;
		List<CfgCommonType> parentCfgs = getTypesByParentId("job_type", "0", in);
		if (parentCfgs != null) {
			list = new ArrayList<Map<CfgCommonType, List<CfgCommonType>>>(parentCfgs.size());
			List<CfgCommonType> childCfgs;
			for (CfgCommonType parent : parentCfgs) {
				if ("0".equals(parent.getPid()) && parent.getId().startsWith("79") && parent.getId().length() > 2) {
					continue;
				}
				childCfgs = getTypesByParentId("job_type", parent.getId(), in);
				Map<CfgCommonType, List<CfgCommonType>> cfgMap = new HashMap<CfgCommonType, List<CfgCommonType>>();
				cfgMap.put(parent, childCfgs);
				list.add(cfgMap);
			}
		}
		Log.i("msmith" , "types.size=" + list.size());
		return list ;
	}
	/**
	 * Same tree as getJobTypesForExpandable, plus an expand flag. Only index 0 of the fetched
	 * roots is marked expanded, and that index counts skipped roots, so when the first root is
	 * skipped none are expanded.
	 */
	public synchronized List<Map<CfgCommonType, List<CfgCommonType>>> getExpandableJobTypes(String in) {
		checkDBisLocked();
		List<Map<CfgCommonType, List<CfgCommonType>>> list = null;
		List<CfgCommonType> parentCfgs = getTypesByParentId("job_type", "0", in);
		if (parentCfgs != null) {
			list = new ArrayList<Map<CfgCommonType, List<CfgCommonType>>>(parentCfgs.size());
			List<CfgCommonType> childCfgs;
			for (int i = 0; i<parentCfgs.size();i++) {
				CfgCommonType parent = parentCfgs.get(i);
				if ("0".equals(parent.getPid()) && parent.getId().startsWith("79") && parent.getId().length() > 2) {
					continue;
				}
				childCfgs = getTypesByParentId("job_type", parent.getId(), in);
				Map<CfgCommonType, List<CfgCommonType>> cfgMap = new HashMap<CfgCommonType, List<CfgCommonType>>();
				if(i ==0){
					parent.setExpand(true);
				}else {
					parent.setExpand(false);
				}
				cfgMap.put(parent, childCfgs);
				list.add(cfgMap);
			}
		}
		return list ;
	}

	/**
	 * The same construction as getExpandableJobTypes, run over the job_type_part dictionary.
	 */
	public synchronized List<Map<CfgCommonType, List<CfgCommonType>>> getPartJobTypes( String in) {
		checkDBisLocked();
		List<Map<CfgCommonType, List<CfgCommonType>>> list = null;
		List<CfgCommonType> parentCfgs = getTypesByParentId("job_type_part", "0", in);
		if (parentCfgs != null) {
			list = new ArrayList<Map<CfgCommonType, List<CfgCommonType>>>(parentCfgs.size());
			List<CfgCommonType> childCfgs;
			for (int i = 0; i<parentCfgs.size();i++) {
				CfgCommonType parent = parentCfgs.get(i);
				if ("0".equals(parent.getPid()) && parent.getId().startsWith("79") && parent.getId().length() > 2) {
					continue;
				}
				childCfgs = getTypesByParentId("job_type_part", parent.getId(), in);
				Map<CfgCommonType, List<CfgCommonType>> cfgMap = new HashMap<CfgCommonType, List<CfgCommonType>>();
				if(i ==0){
					parent.setExpand(true);
				}else {
					parent.setExpand(false);
				}
				cfgMap.put(parent, childCfgs);
				list.add(cfgMap);
			}
		}
		return list ;
	}

	/**
	 * Returns the items of dictType under parentId in display order. `in` is an optional
	 * comma-separated exclusion list whose ids become bound placeholders in a NOT IN clause. For
	 * example, "'12', 34" becomes args 12 and 34 with "not in ( ?,?)". The list is non-null
	 * whenever the cursor is, and callers that add to it rely on that.
	 */
	public synchronized List<CfgCommonType>getTypesByParentId(String dictType,String parentId,String in){
		checkDBisLocked();
		Cursor cursor = null;
		List<CfgCommonType> dictTypes = null;
		try {
			String whereString;
			List<String> args = new ArrayList<String>();
			args.add(dictType);
			args.add(parentId);
			if (!TextUtils.isEmpty(in)) {
				StringBuilder placeholders = new StringBuilder();
				for (String id : splitIdList(in)) {
					if (placeholders.length() > 0) {
						placeholders.append(",");
					}
					placeholders.append("?");
					args.add(id);
				}
				whereString = RecruitTable.TYPE_DICT_TYPE + " = ? " + "and " + RecruitTable.TYPE_PARENT_ID + " = ? " + "and " + RecruitTable.TYPE_ITEM_ID + " not in ( " + placeholders.toString() + ")";
			} else {
				whereString = RecruitTable.TYPE_DICT_TYPE + " = ? " + "and " + RecruitTable.TYPE_PARENT_ID + " = ?";
			}

			// Argument order matches placeholder order: dict_type, then parent id, then each
			// excluded id.
			String[] selectArgs = args.toArray(new String[args.size()]);
			String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";
			cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, selectArgs,
					null, null, orderBy);
			if (cursor != null) {
				dictTypes = new ArrayList<CfgCommonType>();
				while (cursor.moveToNext()) {
					CfgCommonType cfgCommonType = new CfgCommonType();
					cfgCommonType.setType(dictType);

					cfgCommonType.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));
					cfgCommonType.setPid(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID)));
					cfgCommonType.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));


					dictTypes.add(cfgCommonType);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dictTypes;

	}
    /**
     * Selects the items of dictType whose item_id is in parentIds, or every item of the type when
     * the list is null or empty. Each selected item maps to its children, headed by a synthetic
     * entry with the same id and pid and the name suffixed with "全部". Entries go into the caller's
     * map when one is given; otherwise a new LinkedHashMap keeps display order.
     */
    public synchronized Map<CfgCommonType, List<CfgCommonType>>getDictParentChirdByIds(String dictType, Map<CfgCommonType, List<CfgCommonType>>dictTypes, List<String>parentIds){
		checkDBisLocked();
		Cursor cursor = null;
		try {

			// getWhereSql inlines every value as an escaped SQL literal, which is why no selection
			// arguments are passed to the query.
			String whereString = getWhereSql(dictType,parentIds);

			String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";

            cursor = mDatabase.query(TABLE_DICT_ITEM,null, whereString, null,
                    null, null, orderBy);
			if (cursor != null) {
				if (dictTypes == null) {
					//避免遍历顺序乱掉
					dictTypes = new LinkedHashMap<CfgCommonType, List<CfgCommonType>>();

				}
				while (cursor.moveToNext()) {
					CfgCommonType cfgCommonType = new CfgCommonType();
					cfgCommonType.setType(dictType);

					cfgCommonType.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));
					cfgCommonType.setPid(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID)));
					cfgCommonType.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));


					List<CfgCommonType> cCigs = getTypesByParentId(dictType, cfgCommonType.getId(), "");

					CfgCommonType allType = new CfgCommonType();
					allType.setType(dictType);
					allType.setId(cfgCommonType.getId());
					allType.setName(cfgCommonType.getName() + "全部");
					allType.setPid(cfgCommonType.getPid());
					// The synthetic entry goes first so it heads each child list, ahead of the
					// real children.
					cCigs.add(0, allType);
					dictTypes.put(cfgCommonType, cCigs);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dictTypes;
	}
	/**
	 * The first entry maps parentId's own item to a one-element list of itself, when that item
	 * exists. Each direct child then maps to a list headed by the child and followed by its own
	 * children. For example, parent 10 with child 1001, which has child 100101, gives {10:[10],
	 * 1001:[1001, 100101]}.
	 */
	public synchronized Map<CfgCommonType, List<CfgCommonType>>getDictTowLayerChirdByPid(String dictType, String parentId){
        checkDBisLocked();
        Map<CfgCommonType, List<CfgCommonType>> dictTypes = new LinkedHashMap<>();

        Cursor cursor = null;

        try {
            CfgCommonType commonType = getCommonTypeByItemId(dictType, parentId);
            if (commonType != null) {
                List<CfgCommonType> typeValue = new ArrayList<>();
                typeValue.add(commonType);
                dictTypes.put(commonType, typeValue);
            }

            String whereString = " dict_type = ? and parent_item_id = ?";

            String orderBy = DEFAULT_COLUMNS._DISPLAY_ORDER + " ASC";

            cursor = mDatabase.query(TABLE_DICT_ITEM, null, whereString, new String[]{dictType, parentId}, null, null, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CfgCommonType pCommonType = new CfgCommonType();
                    pCommonType.setType(dictType);

                    pCommonType.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));
                    pCommonType.setPid(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID)));
                    pCommonType.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));

                    List<CfgCommonType> cCigs = getTypesByParentId(dictType, pCommonType.getId(), "");
                    cCigs.add(0, pCommonType);
                    dictTypes.put(pCommonType, cCigs);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return dictTypes;
	}

	/**
	 * Builds a literal where-clause, quoting each value with sqlEscapeString, which wraps it in
	 * single quotes and doubles any embedded quote. A null value becomes the text "null" through
	 * String.valueOf. For example, "addr" with ids [1, 2] yields " dict_type = 'addr' and item_id
	 * in ( '1','2' ) ".
	 */
	private String getWhereSql(String dictType, List<String> parentIds) {
		StringBuilder stringBuilder = new StringBuilder(" dict_type = " + DatabaseUtils.sqlEscapeString(String.valueOf(dictType)));
		if(parentIds!= null&&!parentIds.isEmpty()){
			StringBuilder parentIdsBuilder = new StringBuilder();
			for (int i = 0; i < parentIds.size(); i++) {
				if(i==parentIds.size()-1){
					parentIdsBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(parentIds.get(i))));
				}else {
					parentIdsBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(parentIds.get(i)))).append(",");
				}
			}
			stringBuilder.append(" and "+RecruitTable.TYPE_ITEM_ID+" in ( " + parentIdsBuilder.toString() + " ) ");
		}
		return stringBuilder.toString();

	}

	/**
	 * Splits on commas, trims each part, strips one pair of surrounding single quotes and drops
	 * empty parts. For example, " '5' ,,6" yields [5, 6]. A lone "'" is shorter than two
	 * characters, so it is kept as is.
	 */
	private static List<String> splitIdList(String ids) {
		List<String> result = new ArrayList<String>();
		for (String part : ids.split(",")) {
			String id = part.trim();
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1);
			}
			if (id.length() > 0) {
				result.add(id);
			}
		}
		return result;
	}

	/**
	 * Returns the first row matching dictType and itemId, or null when none matches. The type is
	 * set from the argument and then overwritten with the stored dict_type.
	 */
	public synchronized CfgCommonType getCommonTypeByItemId(String dictType,String itemId){
		checkDBisLocked();
		Cursor cursor = null;
		CfgCommonType commonType = null;

		try {
			String selection = "dict_type = ? and item_id = ?";
			cursor = mDatabase.query(TABLE_DICT_ITEM, null, selection, new String[]{dictType, itemId}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				commonType = new CfgCommonType();
				commonType.setType(dictType);
				commonType.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));
				commonType.setPid(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID)));
				commonType.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));
				// Overwrites the dict_type set from the argument a few lines above with the value
				// read from the row.
				commonType.setType(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_DICT_TYPE)));
				commonType.setReserved1(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_RESERVED_1)));
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return commonType;
	}

	/**
	 * Runs LIKE with cityName exactly as given, adding no wildcards. It therefore matches the
	 * whole name, case-insensitively for ASCII, unless the caller includes % or _. It searches
	 * every dict_type, and with no ORDER BY the first row returned is arbitrary.
	 */
	public synchronized CfgCommonType findIdByCity(String cityName){
		CfgCommonType cfg = null;
		checkDBisLocked();
		final String[] selectArgs = new String[]{ cityName };
		final String whereString = RecruitTable.TYPE_NAME + " LIKE  ?";
		Cursor cursor = mDatabase.query(
				TABLE_DICT_ITEM, null, whereString, selectArgs, null, null, null);
		try {
			if(cursor != null && cursor.moveToFirst()){
				cfg = new CfgCommonType();
				cfg.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));
				cfg.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));
				cfg.setPid(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID)));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cfg ;
	}

	/**
	 * Matches item_id across every dict_type and returns the first row's name, or "0" when nothing
	 * matches.
	 */
	public  synchronized String findCityById(String id ){
		checkDBisLocked();
		final String[] selectArgs = new String[]{ id };
		final String whereString = RecruitTable.TYPE_ITEM_ID + " = ?";
		Cursor cursor = mDatabase.query(
				TABLE_DICT_ITEM, null, whereString, selectArgs, null, null, null);
		try {
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return "0";
	}

	/**
	 * Finds the first item whose name matches the LIKE pattern under the given parent and returns
	 * its item_id, or "" when nothing matches.
	 */
	public synchronized String findItemIdByName(String name,String paranetId){
		checkDBisLocked();
		final String[] selectArgs = new String[]{ name ,paranetId};
		final String whereString = RecruitTable.TYPE_NAME + " LIKE  ? AND "+RecruitTable.TYPE_PARENT_ID +" = ?";
		Cursor cursor = mDatabase.query(
				TABLE_DICT_ITEM, null, whereString, selectArgs, null, null, null);
		try {
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return "";
	}
    /**
     * Appends results to the caller's list instead of returning one. It selects addr items with a
     * four-character item_id whose reserved_1 contains name, sorted by item_append_value.
     * Exceptions are printed and swallowed, so the list may be left partly filled.
     */
    public synchronized void getCitys(List<CfgCommonType> data ,String name,String alph){
        checkDBisLocked();
        Cursor cursor = null;
        try {
            // name is wrapped as %name%, so an empty name matches every four-character addr item.
            cursor = mDatabase.rawQuery("Select * from cfg_dictionary_item where dict_type = \'addr\' and length(item_id)=4 and reserved_1 like ? order by item_append_value ASC", new String[]{"%" + name + "%"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CfgCommonType type = new CfgCommonType();
                    type.setId(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_ID)));
                    type.setPid(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_PARENT_ID)));
                    type.setName(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_NAME)));
                    // With no alph given, the index letter is the upper-cased first character of
                    // item_append_value; for example, "beijing" gives "B". A null value, or one of
                    // length 1 or less, gives "#".
                    if (alph == null) {

                        String itemAppendValue = cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_APPEND_VALUE));
                        if (itemAppendValue != null && (itemAppendValue.length() > 1))
                            type.setAlpha(itemAppendValue.substring(0, 1).toUpperCase(Locale.CHINA));
                        else
                            type.setAlpha("#");
                    } else
                        type.setAlpha(alph);
                    type.setSelectType(TYPE_SINGLE);


                    // The spell field keeps the full item_append_value, while alpha keeps only its
                    // first letter.
                    type.setSpell(cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_APPEND_VALUE)));
                    data.add(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
	/**
	 * Returns item_append_value for the row whose item_name equals code within dicttype, or ""
	 * when none matches. This method is not declared synchronized.
	 */
	public  String getConfigValue(String dicttype ,String code){
		checkDBisLocked();
		final String[] selectArgs = new String[]{ dicttype,code};
		final String whereString =" dict_type=? AND item_name=?";
		Cursor cursor = mDatabase.query(
				TABLE_DICT_ITEM, null, whereString, selectArgs, null, null, null);
		try {
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getString(cursor.getColumnIndex(RecruitTable.TYPE_ITEM_APPEND_VALUE));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return "";
	}
    /**
     * Polls in 10 ms sleeps until neither lock check reports the database held. An interrupt is
     * printed and the loop simply continues.
     */
    private void checkDBisLocked() {
        while (mDatabase.isDbLockedByOtherThreads() || mDatabase.isDbLockedByCurrentThread()) {
            Log.w("jdoe", "insert === db is locked by other or current threads!");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Returns true at once when the stored version is at least the default and the file exists. An
	 * older stored version deletes the existing file, and a missing file triggers a fresh copy
	 * from assets. The stored version is raised only after a successful copy, so a false return
	 * (no files dir, or an IO failure) leaves it unchanged and a later call retries.
	 */
	public static final boolean checkConfigDBToApp(final Context context , AppSettings mSettings) {
		if (context.getFilesDir() == null){
			return false;
		}
		String home = context.getFilesDir().getPath();
		// Every occurrence of "files" in the path is replaced, not only the last segment. For
		// example, "/data/user/0/pkg/files" becomes "/data/user/0/pkg/databases/".
		home = home.replace("files", "databases/");
		File dataFiles = new File(home +DATABASE_MY);
		final long defVer = mSettings.CONFIG_DB_VER.getDefaultValue().longValue();
		long ver = mSettings.CONFIG_DB_VER.getValue();
		if (ver >= defVer){
			if(dataFiles.exists()){
				return true;
			}
		}else {
			if (dataFiles.exists()){
				Log.e("jdoe" ,"删除老的文件  defVer = "+defVer+"  ver = "+ver );
				dataFiles.delete();
			}
		}
		File dataFile = new File(home);
		// The databases directory may not exist before the first open, so it is created ahead of
		// the copy.
		if(!dataFile.exists())
		{
			dataFile.mkdirs();
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			is = context.getAssets().open(DATABASE_MY);
			os = new FileOutputStream(home + DATABASE_MY);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns 0 or -1.
			while((length=is.read(buffer))>0){
				os.write(buffer,0,length);
			}
			os.flush();
			os.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// These closes cover the failure path. After a successful copy both streams are
			// already closed, and closing them again does nothing.
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException ignored) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ignored) {
			}
		}
		// Recording the default version here makes later calls skip the copy while the file still
		// exists.
		mSettings.CONFIG_DB_VER.setValue(defVer);
		return true;
	}

	/**
	 * Derives the databases path the same way checkConfigDBToApp does and reports whether
	 * CacheName exists there. It does not check getFilesDir for null first.
	 */
	public static boolean hasDBFile(Context context,String CacheName){
		String home = context.getFilesDir().getPath();
		home = home.replace("files", "databases/");
		File dataFiles = new File(home +CacheName);
		return dataFiles.exists();
	}

}
