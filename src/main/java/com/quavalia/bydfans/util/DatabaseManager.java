/*
 * Owns one static DatabaseHelper and the schema for the app's SQLite database. initDatabase builds
 * the helper at version 20 with a DatabaseUpdateListener, whose onCreate and onUpgrade forward to
 * createTables and upgradeTables. It then runs createTables itself and closes the helper.
 * reopenDatabase closes whatever helper is held and hands back a new one for the same version,
 * which callers then use. createTables holds the full current schema, while upgradeTables adds the
 * same columns to an older file, so a schema change goes into both, with the version raised in
 * both constructors.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavalia.bydfans.configs.TApplication;

public class DatabaseManager {
	/**
	 * Shared by initDatabase and reopenDatabase. It is null until one of them runs and is
	 * replaced, not reused, on every call.
	 */
	private static DatabaseHelper dbHelper;
	
	/**
	 * 直接建立数据库链接进行创建
	 * 
	 * @param path
	 */
	public static void initDatabase(String path) {
		dbHelper = new DatabaseHelper(TApplication.appContext, path, null, 20, new DatabaseUpdateListener());
        // createTables uses create table if not exists throughout. Calling it on an existing file
        // adds only the missing tables and leaves existing ones, including their columns,
        // untouched.
        dbHelper.onCreate(dbHelper.getWritableDatabase()); //初始化建表
        // dbHelper keeps pointing at this closed helper until reopenDatabase replaces it.
        dbHelper.close();
	}
	
	/**
	 * 重新连接数据
	 * 
	 * @param path
	 */
	public static DatabaseHelper reopenDatabase(String path) {
		if(dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
        // Unlike initDatabase, no DatabaseUpdateListener is passed here. The version stays 20,
        // matching initDatabase.
        dbHelper = new DatabaseHelper(TApplication.appContext, path, null, 20);
        
        // The same helper stays in the static field, so the next reopenDatabase call closes it
        // under any caller still holding it.
        return dbHelper;
	}

	/**
	 * 数据库更新
	 * 
	 * @param db
	 */
	static void upgradeTables(SQLiteDatabase db) {
		try {
    		db.getVersion();
    		// Keys on the version stored in the file, not on the listener's oldVersion argument,
    		// so this must run before the new version is written. With no break statements, each
    		// case falls through to the end: a file at version 15 adds tb_chat_list.count and then
    		// the two tb_new_friend columns. Versions below 1 or above 19 match no case and change
    		// nothing.
    		switch (db.getVersion()) {
    		case 1:
    			db.execSQL("ALTER TABLE tb_chat ADD message_source varchar");
    		case 2:
    			db.execSQL("ALTER TABLE tb_group_members ADD signature varchar");
    			db.execSQL("ALTER TABLE tb_group ADD group_notice varchar");
    		case 3:
    			db.execSQL("ALTER TABLE tb_friend ADD remark varchar");
    		case 4:
    			db.execSQL("ALTER TABLE tb_group ADD is_owner varchar");
    		case 5:
    			db.execSQL("ALTER TABLE tb_chat_list ADD remark varchar");
    		case 6:
    			db.execSQL("ALTER TABLE tb_friend ADD is_allow_recommend varchar");
    		case 7:
    			db.execSQL("ALTER TABLE tb_friend ADD state varchar");
    			db.execSQL("ALTER TABLE tb_chat_group ADD remark varchar");
    		case 8:
    			db.execSQL("ALTER TABLE tb_friend ADD type varchar");
    			db.execSQL("UPDATE tb_friend SET type='0'");
    		case 9:
    			db.execSQL("ALTER TABLE tb_friend ADD weight varchar");
    			db.execSQL("UPDATE tb_friend SET weight='0'");
    		case 10:
    			db.execSQL("ALTER TABLE tb_chat ADD dixun_num varchar");
    			db.execSQL("ALTER TABLE tb_chat_list ADD dixun_num varchar");
    			db.execSQL("ALTER TABLE tb_chat_group ADD dixun_num varchar");
    			db.execSQL("ALTER TABLE tb_group_members ADD dixun_num varchar");
    			db.execSQL("ALTER TABLE tb_rock_member ADD dixun_num varchar");
    			db.execSQL("ALTER TABLE tb_new_friend ADD dixun_num varchar");
    		// Cases 11, 16, 17 and 18 add nothing of their own and run the steps that follow.
    		case 11:
    		case 12:
    	    	//消息表添加 消息内容 消息时间
    			db.execSQL("ALTER TABLE tb_chat ADD content varchar");
    			db.execSQL("ALTER TABLE tb_group_members ADD message_time  varchar");
                db.execSQL("ALTER TABLE tb_group_members ADD content varchar");
    		case 13:
    			//评论表添加 userid nickname，，为回复
    			db.execSQL("ALTER TABLE tb_review ADD user_info_id varchar");
    			db.execSQL("ALTER TABLE tb_review ADD usercommentid varchar");
    			db.execSQL("ALTER TABLE tb_review ADD usercommentname varchar");
    			db.execSQL("ALTER TABLE tb_review ADD userCommentPortrait varchar");
    		case 14:
    			//互利通知表添加 消息id, 是否阅读
    			db.execSQL("ALTER TABLE tb_win_win_message ADD message_id varchar");
    			db.execSQL("ALTER TABLE tb_win_win_message ADD c_intro_read varchar");
    		case 15:
    			//聊天列表添加 消息数量
    			db.execSQL("ALTER TABLE tb_chat_list ADD count varchar");
    		case 16:
    		case 17:
    		case 18:
    		case 19:
    			db.execSQL("ALTER TABLE tb_new_friend ADD friend_cellphone varchar");
    			db.execSQL("ALTER TABLE tb_new_friend ADD friend_PhoneName varchar");
    		}
    	} catch (RuntimeException ex) {
            // SQLiteException is a RuntimeException, so the first failing ALTER, such as one
            // adding a column the table already has, skips every later step. The error is logged
            // and not rethrown.
            LogUtil.error("DataBase Update Error ============>\n" + ex.getMessage());
    	}
	}

	/**
	 * 数据库创建
	 * 
	 * @param db
	 */
	static void createTables(SQLiteDatabase db) {
		// Every table gets an autoincrement integer id. All other columns are varchar, so SQLite
		// stores flags, counts and times as text.
		String sql;
      
		// 初始化推送消息表
		sql = "create table if not exists tb_push_message(id integer PRIMARY KEY autoincrement, message_id varchar, title varchar, message_type varchar, "
				+"message varchar, path varchar, images varchar, is_read varchar, send_time varchar);";
		// Each statement is written to the debug log before it runs.
		LogUtil.debug("push message sql = " + sql);
        // New tables reach an existing file only through this create pass, since upgradeTables
        // alters columns and never creates a table.
        db.execSQL(sql);
		
        // 初始化聊天消息表
        sql = "create table if not exists tb_chat(id integer PRIMARY KEY autoincrement, message_type varchar, "
        		+"chat_object_id varchar, chat_object_username varchar, chat_object_nick varchar, chat_object_portrait varchar, message varchar, " +
        				"content varchar, message_time  varchar, "
        		+ "is_mine varchar, is_read varchar, send_status varchar, message_source varchar, dixun_num varchar, send_time varchar);";
        LogUtil.debug("chat sql = " + sql);
        // The column lists here already include every column upgradeTables adds, so a table
        // created here needs none of the upgrade steps.
        db.execSQL(sql);
        
        // 初始化聊天列表表
        sql = "create table if not exists tb_chat_list(id integer PRIMARY KEY autoincrement, message_type varchar, chat_type varchar, chat_id varchar, chat_object_id varchar"
        		+ ", chat_object_username varchar, chat_object_nick varchar, chat_object_portrait varchar, last_chat_message varchar, remark varchar"
        		+ ", last_time varchar, dixun_num varchar, not_read varchar, count varchar);";
        LogUtil.debug("chat list sql = " + sql);
        db.execSQL(sql);
        
     // 初始化聊天列表表
        sql = "create table if not exists tb_chat_live_list(id integer PRIMARY KEY autoincrement, message_type varchar, chat_type varchar, chat_id varchar, chat_object_id varchar"
        		+ ", chat_object_username varchar, chat_object_nick varchar, chat_object_portrait varchar, last_chat_message varchar, remark varchar"
        		+ ", last_time varchar, dixun_num varchar, not_read varchar, count varchar);";
        // tb_chat_live_list has exactly the same columns as tb_chat_list.
        LogUtil.debug("chat list sql = " + sql);
        db.execSQL(sql);
		
        // 初始化聊天组表
        sql = "create table if not exists tb_chat_group(id integer PRIMARY KEY autoincrement, message_type varchar, "
        		+"chat_object_id varchar, chat_object_username varchar, chat_object_nick varchar, chat_object_portrait varchar, chat_group_id varchar, "
        		+ "chat_group_name varchar, chat_group_portrait varchar, message varchar, content varchar, message_time  varchar, is_mine varchar, is_read varchar, "
        		+ "remark varchar, send_status varchar, dixun_num varchar, send_time varchar);";
        LogUtil.debug("chat group sql = " + sql);
        db.execSQL(sql);
        
        //初始化好友圈表
        sql = "create table if not exists tb_friend_message(id integer PRIMARY KEY autoincrement, message_id varchar, send_object_id varchar"
        		+ ", nickname varchar, sex varchar, portrait varchar, message varchar, images varchar, praise varchar, send_time varchar);";
        LogUtil.debug("friend message sql = " + sql);
        db.execSQL(sql);
        
      //初始化评论表
        sql = "create table if not exists tb_review(id integer PRIMARY KEY autoincrement, message_id varchar, comment_id varchar"
        		+ ", user_id varchar, nickname varchar, sex varchar, is_praise varchar, portrait varchar, message varchar, send_time varchar"
        		+ ", user_info_id varchar, usercommentid varchar, usercommentname varchar, userCommentPortrait varchar " +");";

        LogUtil.debug("review sql = " + sql);
        db.execSQL(sql);
        
        //初始化点赞表
        sql = "create table if not exists tb_praise(id integer PRIMARY KEY autoincrement, praise_id varchar"
        		+ ", user_id varchar, user_info_id varchar,nickname varchar, portrait varchar, send_time varchar );";
        
        db.execSQL(sql);
        
        // 初始化群表
        sql = "create table if not exists tb_group(id integer PRIMARY KEY autoincrement, group_id varchar, group_name varchar, "
        		+ "portrait varchar, group_describe varchar, group_max varchar, group_notice varchar, is_owner varchar, group_official varchar, member_counts varchar);";
        LogUtil.debug("group sql = " + sql);
        db.execSQL(sql);
        
        // 初始化新朋友表
        sql = "create table if not exists tb_new_friend(id integer PRIMARY KEY autoincrement, friend_id varchar, friend_nick varchar, friend_username varchar, friend_name varchar"
        		+ ", user_jid varchar, friend_sex varchar, friend_portrait varchar, friend_sign varchar, friend_type varchar"
        		+ ", source varchar, is_mine varchar, dixun_num varchar, is_read varchar,friend_cellphone varchar,friend_PhoneName varchar);";
        // friend_cellphone and friend_PhoneName are the two columns the version 16 to 19 upgrade
        // step adds.
        LogUtil.debug("new friend sql = " + sql);
        db.execSQL(sql);
        
        // 初始化好友表
        sql = "create table if not exists tb_friend(id integer PRIMARY KEY autoincrement, user_id varchar, user_info_id varchar"
        		+ ", user_jid varchar, username varchar, nickname varchar, remark varchar, realname varchar"
        		+ ", sex varchar, portrait varchar, signature varchar, state varchar, is_allow_recommend varchar, type varchar, weight varchar, dixun_num varchar);";
        LogUtil.debug("friend sql = " + sql);
        db.execSQL(sql);
        
        // 初始化摇一摇成员表
        sql = "create table if not exists tb_rock_member(id integer PRIMARY KEY autoincrement, user_id varchar, nickname varchar"
        		+ ", username varchar, sex varchar, portrait varchar, dixun_num varchar, signature varchar);";
        LogUtil.debug("rock member sql = " + sql);
        db.execSQL(sql);
        
        // 初始化群成员表
        sql = "create table if not exists tb_group_members(id integer PRIMARY KEY autoincrement, group_id varchar, user_id varchar, username varchar"
        		+ ", sex varchar, signature varchar, portrait varchar, dixun_num varchar, nickname varchar, message_time varchar, content varchar);";
        LogUtil.debug("group members sql = " + sql);
        db.execSQL(sql);
    
        // 初始化结算消息表
        sql = "create table if not exists tb_settlement(id integer PRIMARY KEY autoincrement, user_id varchar, message varchar, send_time varchar);";
        LogUtil.debug("settlement sql = " + sql);
        db.execSQL(sql);
        
        // 初始化互惠通知消息表
        sql = "create table if not exists tb_win_win_message(id integer PRIMARY KEY autoincrement, message_id varchar, c_intro_read varchar, user_id varchar, operation_type varchar, message_type varchar, message varchar, is_read varchar, is_mine varchar, send_time varchar);";
        LogUtil.debug("win win message sql = " + sql);
        db.execSQL(sql);
        
        // No upgrade step touches tb_push_message, tb_chat_live_list, tb_friend_message,
        // tb_praise, tb_settlement, tb_win_win or tb_chat_no_meg. A column added to any of them
        // here reaches only files where that table does not exist yet.
        sql = "create table if not exists tb_win_win(id integer PRIMARY KEY autoincrement, user_id varchar, nickname varchar, level varchar, total_revenue varchar, not_settlement varchar"
        		+ ", has_settled varchar, l3_revenue varchar, l2_revenue varchar, l1_revenue varchar, referrer_id varchar, referrer_nick varchar, referrer_portrait varchar"
        		+ ", bank_province varchar, bank_city varchar, bank_subsidiary varchar, bank_type varchar, bank_card varchar);";
        LogUtil.debug("win win sql = " + sql);
        db.execSQL(sql);
        
        // 初始化聊天禁言列表表
        sql = "create table if not exists tb_chat_no_meg(id integer PRIMARY KEY autoincrement, username varchar);";
        db.execSQL(sql);
	}
	
	/**
	 * 根据名称删除数据库
	 * 
	 * @param databaseName
	 */
	public static boolean deleteDatabase(Context context, String databaseName) {
		// Returns false when nothing was deleted. dbHelper is not closed or cleared here.
		return context.deleteDatabase(databaseName);
	}
}
