package tech.valritra;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

public class DBController extends SQLiteOpenHelper {
	private static final String LOGCAT = null;

	/**
	 * Rows are matched on both refinedRoomName and userId, so the same room entered by another
	 * user keeps its own trend values. An unmatched pair updates nothing.
	 */
	public void setEnteredRoomTrend(String roomName, String trend, String trendBy, String trendAt, String userId) {
		Log.d(LOGCAT, "set entered room trend");
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "UPDATE enteredRoom SET trend = ?, trendBy = ?, trendAt = ? WHERE refinedRoomName = ? AND userId = ?";
		Log.d("query", updateQuery);
		database.execSQL(updateQuery, new String[]{trend, trendBy, trendAt, roomName, userId});
	}

	/**
	 * Matches on trend and room name only, not on userId, so a row of any user with the same trend
	 * counts as found.
	 */
	public boolean checkIfEnteredRoomTrendExists(String roomName, String trend){
		boolean found = false;
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT 1 FROM enteredRoom WHERE trend = ? AND refinedRoomName = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{trend, roomName});
		try {
			// moveToFirst is true exactly when at least one row matched, which is all this check
			// needs.
			found = cursor.moveToFirst();
		} finally{
			cursor.close();
		}
		return found;
	}

	/**
	 * Clears the table for every user, not just the current one.
	 */
	public void deleteAllTourRoom() {
		Log.d(LOGCAT, "delete all tour room");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM tourRoom";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	public void deleteAllJoinedRoom() {
		Log.d(LOGCAT, "delete all joined room");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM joinedRoom";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	public void deleteAllMeRoom() {
		Log.d(LOGCAT, "delete all me room");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM meRoom";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * COUNT(*) always yields one row, so the loop runs once and the count comes back as text, "0"
	 * for an empty table. The null start value would only remain if the query returned no row.
	 */
	public String getEnteredRoomCount(){
		String enteredRoomCount = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM enteredRoom";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					enteredRoomCount = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return enteredRoomCount;
	}

	/**
	 * Same single-row COUNT(*) pattern as getEnteredRoomCount; callers receive a string and parse
	 * it themselves.
	 */
	public String getTourRoomCount(){
		String roomCount = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM tourRoom";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					roomCount = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return roomCount;
	}

	/**
	 * Returns the joinedRoom row count as a string, "0" when empty.
	 */
	public String getJoinedRoomCount(){
		String roomCount = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM joinedRoom";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					roomCount = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return roomCount;
	}

	/**
	 * Returns the meRoom row count as a string, "0" when empty.
	 */
	public String getMeRoomCount(){
		String roomCount = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM meRoom";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					roomCount = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return roomCount;
	}

	/**
	 * Returns the category row count as a string, "0" when empty.
	 */
	public String getCategoryCount(){
		String categoryCount = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM category";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					categoryCount = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return categoryCount;
	}

	/**
	 * Returns the categoryX row count as a string, "0" when empty.
	 */
	public String getCategoryXCount(){
		String categoryXCount = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM categoryX";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					categoryXCount = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return categoryXCount;
	}

	/**
	 * Counts every subCategory row regardless of categoryId.
	 */
	public String getSubCategoryCount(){
		String subCategoryCount = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM subCategory";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					subCategoryCount = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally{
			cursor.close();
		}
		return subCategoryCount;
	}

	// functions for delete in the database
	public void deleteTourRoom(String roomId) {
		Log.d(LOGCAT, "delete tour room");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM tourRoom WHERE roomId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{roomId});
	}

	public void deleteJoinedRoom(String roomId) {
		Log.d(LOGCAT, "delete joined room");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM joinedRoom WHERE roomId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{roomId});
	}

	public void deleteMeRoom(String roomId) {
		Log.d(LOGCAT, "delete me room");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM meRoom WHERE roomId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{roomId});
	}

	public void deleteAllCategories() {
		Log.d(LOGCAT, "delete all category");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM category";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	public void deleteAllCategoriesX() {
		Log.d(LOGCAT, "delete all categoryX");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM categoryX";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * The enteredRoom member rows are cleared before enteredRoom itself, then messages and the
	 * three room lists. Each call opens its own statement, so a failure partway leaves the earlier
	 * tables already empty.
	 */
	public void deleteAllRoomData() {
		//[d]first delete the enteredRoom member codes
		deleteAllEnteredRoomMember();

		//[d]second delete the enteredRoom
		deleteAllEnteredRoom();

		//[d]third delete the enteredRoom message
		deleteAllEnteredRoomMessage();

		//[d]delete all tour room
		deleteAllTourRoom();

		//[d]delete all joined room
		deleteAllJoinedRoom();

		//[d]delete allMeRoom
		deleteAllMeRoom();
	}

	public void deleteAllSubCategories() {
		Log.d(LOGCAT, "delete all sub category");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM subCategory";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Removes only the subcategories under this categoryId; deleteCategory does not do this on its
	 * own, so both are needed to drop a category fully.
	 */
	public void deleteAllSubCategoriesById(String categoryId) {
		Log.d(LOGCAT, "delete all sub category");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM subCategory WHERE categoryId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{categoryId});
	}
	

	/**
	 * Both ids must match, so a subCategoryId stored under another category is left alone.
	 */
	public void deleteSubCategory(String subCategoryId, String categoryId) {
		Log.d(LOGCAT, "delete sub category");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM subCategory WHERE subCategoryId = ? AND categoryId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{subCategoryId, categoryId});
	}

	/**
	 * Leaves the subCategory rows of this category in place.
	 */
	public void deleteCategory(String categoryId) {
		Log.d(LOGCAT, "delete category");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM category WHERE categoryId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{categoryId});
	}

	public void deleteCategoryX(String categoryId) {
		Log.d(LOGCAT, "delete categoryX");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM categoryX WHERE categoryId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{categoryId});
	}

	/**
	 * Empties the whole location table, same statement as deleteAllLocation.
	 */
	public void deleteLocation() {
		Log.d(LOGCAT, "delete location");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM location";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * No WHERE clause, so every row in location gets this latitude; the table is treated as
	 * holding a single position.
	 */
	public void setLocationLatitude(String latitude) {
		Log.d(LOGCAT, "set location latitude");
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "UPDATE location SET latitude = ?";
		Log.d("query", updateQuery);
		database.execSQL(updateQuery, new String[]{latitude});
	}
	
	/**
	 * Like setLocationLatitude, this writes the longitude into every location row.
	 */
	public void setLocationLongitude(String longitude) {
		Log.d(LOGCAT, "set location longitude");
		SQLiteDatabase database = this.getWritableDatabase();
		String updateQuery = "UPDATE location SET longitude = ?";
		Log.d("query", updateQuery);
		database.execSQL(updateQuery, new String[]{longitude});
	}

	/**
	 * The WHERE clause matches the current value of realUserId, so userId here is the old id and
	 * realUserId the new one; after this call the row answers only to the new id in the other
	 * update methods.
	 */
	public void updateUserRealUserId(String realUserId, String userId) {
		Log.d(LOGCAT,"update user real user Id");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateUserRealUserIdQuery = "UPDATE userProfile SET realUserId = ? WHERE realUserId = ?";

		Log.d("query", updateUserRealUserIdQuery);
		database.execSQL(updateUserRealUserIdQuery, new String[]{realUserId, userId});
	}

	/**
	 * All userProfile updates below key on realUserId; if no row carries that id nothing is
	 * changed and no error is raised.
	 */
	public void updateUserName(String userName, String userId) {
		Log.d(LOGCAT,"update user name");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateUserNameQuery = "UPDATE userProfile SET userName = ? WHERE realUserId = ?";

		Log.d("query", updateUserNameQuery);
		database.execSQL(updateUserNameQuery, new String[]{userName, userId});
	}

	public void updateUserEmail(String email, String userId) {
		Log.d(LOGCAT,"update user email");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateUserEmailQuery = "UPDATE userProfile SET email = ? WHERE realUserId = ?";

		Log.d("query", updateUserEmailQuery);
		database.execSQL(updateUserEmailQuery, new String[]{email, userId});
	}

	public void updateUserPhoneNumber(String phoneNumber, String userId) {
		Log.d(LOGCAT,"update user phone number");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateUserPhoneNumberQuery = "UPDATE userProfile SET phoneNumber = ? WHERE realUserId = ?";

		Log.d("query", updateUserPhoneNumberQuery);
		database.execSQL(updateUserPhoneNumberQuery, new String[]{phoneNumber, userId});
	}

	public void updateUserPersonalText(String personalText, String userId) {
		Log.d(LOGCAT,"update user personal text");

		SQLiteDatabase database = this.getWritableDatabase();
		String updatePersonalTextQuery = "UPDATE userProfile SET personalText = ? WHERE realUserId = ?";

		Log.d("query", updatePersonalTextQuery);
		database.execSQL(updatePersonalTextQuery, new String[]{personalText, userId});
	}

	public void updateUserProfileImageUrl(String profileImageUrl, String userId) {
		Log.d(LOGCAT,"update user profile image url");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateProfileImageUrlQuery = "UPDATE userProfile SET profileImageUrl = ? WHERE realUserId = ?";

		Log.d("query", updateProfileImageUrlQuery);
		database.execSQL(updateProfileImageUrlQuery, new String[]{profileImageUrl, userId});
	}

	public void updateUserFullName(String fullName, String userId) {
		Log.d(LOGCAT,"update user full name");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateFullNameQuery = "UPDATE userProfile SET fullName = ? WHERE realUserId = ?";

		Log.d("query", updateFullNameQuery);
		database.execSQL(updateFullNameQuery, new String[]{fullName, userId});
	}

	public void updateUserStatus(String status, String userId) {
		Log.d(LOGCAT,"update user status");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateStatusQuery = "UPDATE userProfile SET status = ? WHERE realUserId = ?";

		Log.d("query", updateStatusQuery);
		database.execSQL(updateStatusQuery, new String[]{status, userId});
	}

	public void updateUserProfileVisibilityId(String profileVisibilityId, String userId) {
		Log.d(LOGCAT,"update user profile visibility id");

		SQLiteDatabase database = this.getWritableDatabase();
		String updateProfileVisibilityIdQuery = "UPDATE userProfile SET profileVisibilityId = ? WHERE realUserId = ?";

		Log.d("query", updateProfileVisibilityIdQuery);
		database.execSQL(updateProfileVisibilityIdQuery, new String[]{profileVisibilityId, userId});
	}

	public void deleteAllLocation() {
		Log.d(LOGCAT, "delete all location");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM location";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Only the last category row survives in the map because every row writes the same three keys;
	 * an empty table gives an empty map.
	 */
	public HashMap<String, String> getCategories() {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM category";
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("categoryId", cursor.getString(0));
					wordList.put("categoryName", cursor.getString(1));
					wordList.put("categoryImageUrl", cursor.getString(2));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}
	
	/**
	 * Same overwrite rule as getCategories; only the last subcategory of the given category is
	 * returned.
	 */
	public HashMap<String, String> getSubCategories(String categoryId) {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM subCategory WHERE categoryId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(categoryId)});
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("subCategoryId", cursor.getString(0));
					wordList.put("subCategoryName", cursor.getString(1));
					wordList.put("categoryId", cursor.getString(2));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * The map holds one set of keys, so when several rows match, each row overwrites the previous
	 * one and only the last row's values are returned. With no matching row the map comes back
	 * empty, not null.
	 */
	public HashMap<String, String> getTourRooms(String userId) {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM tourRoom WHERE userId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
		// Column 0 is never read; the values start at index 1 and depend on the table's column
		// order, so adding or reordering columns in tourRoom shifts every key below.
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("roomCategoryId", cursor.getString(1));
					wordList.put("roomId", cursor.getString(2));
					wordList.put("roomName", cursor.getString(3));
					wordList.put("roomDescription", cursor.getString(4));
					wordList.put("roomImageUrl", cursor.getString(5));
					wordList.put("userId", cursor.getString(6));
					wordList.put("roomCreatedAt", cursor.getString(7));
					wordList.put("roomLastUpdatedAt", cursor.getString(8));
					wordList.put("roomSettingsId", cursor.getString(9));
					wordList.put("roomTrendTypeId", cursor.getString(10));
					wordList.put("roomJoinTypeId", cursor.getString(11));
					wordList.put("roomTrendIntervalId", cursor.getString(12));
					wordList.put("roomSettingsLastUpdatedAt", cursor.getString(13));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Reads by column index like the other room readers, but joinedRoom has its own layout:
	 * indices 7 to 10 hold the room user's fields, so roomCreatedAt sits at 11 here, against 7 in
	 * tourRoom and 8 in meRoom.
	 */
	public HashMap<String, String> getJoinedRooms(String userId) {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM joinedRoom WHERE userId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("roomCategoryId", cursor.getString(1));
					wordList.put("roomId", cursor.getString(2));
					wordList.put("roomName", cursor.getString(3));
					wordList.put("roomDescription", cursor.getString(4));
					wordList.put("roomImageUrl", cursor.getString(5));
					wordList.put("userId", cursor.getString(6));
					wordList.put("roomUserId", cursor.getString(7));
					wordList.put("roomUserNickName", cursor.getString(8));
					wordList.put("roomUserLastUpdatedAt", cursor.getString(9));
					wordList.put("roomUserJoinedAt", cursor.getString(10));
					wordList.put("roomCreatedAt", cursor.getString(11));
					wordList.put("roomLastUpdatedAt", cursor.getString(12));
					wordList.put("moderator", cursor.getString(13));
					wordList.put("roomSettingsId", cursor.getString(14));
					wordList.put("roomTrendTypeId", cursor.getString(15));
					wordList.put("roomJoinTypeId", cursor.getString(16));
					wordList.put("roomTrendIntervalId", cursor.getString(17));
					wordList.put("roomSettingsLastUpdatedAt", cursor.getString(18));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Same index layout as getMeRoomDetails; a change to the meRoom columns has to be mirrored in
	 * both methods.
	 */
	public HashMap<String, String> getMeRooms(String userId) {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM meRoom WHERE userId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("roomCategoryId", cursor.getString(1));
					wordList.put("roomId", cursor.getString(2));
					wordList.put("roomName", cursor.getString(3));
					wordList.put("roomDescription", cursor.getString(4));
					wordList.put("roomImageUrl", cursor.getString(5));
					wordList.put("userId", cursor.getString(6));
					wordList.put("roomUserId", cursor.getString(7));
					wordList.put("roomCreatedAt", cursor.getString(8));
					wordList.put("roomLastUpdatedAt", cursor.getString(9));
					wordList.put("moderator", cursor.getString(10));
					wordList.put("roomSettingsId", cursor.getString(11));
					wordList.put("roomTrendTypeId", cursor.getString(12));
					wordList.put("roomJoinTypeId", cursor.getString(13));
					wordList.put("roomTrendIntervalId", cursor.getString(14));
					wordList.put("roomSettingsLastUpdatedAt", cursor.getString(15));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Filters on roomId rather than userId, so it returns the last meRoom row with that id
	 * whichever user it belongs to.
	 */
	public HashMap<String, String> getMeRoomDetails(String roomId) {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM meRoom WHERE roomId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(roomId)});
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("roomCategoryId", cursor.getString(1));
					wordList.put("roomId", cursor.getString(2));
					wordList.put("roomName", cursor.getString(3));
					wordList.put("roomDescription", cursor.getString(4));
					wordList.put("roomImageUrl", cursor.getString(5));
					wordList.put("userId", cursor.getString(6));
					wordList.put("roomUserId", cursor.getString(7));
					wordList.put("roomCreatedAt", cursor.getString(8));
					wordList.put("roomLastUpdatedAt", cursor.getString(9));
					wordList.put("moderator", cursor.getString(10));
					wordList.put("roomSettingsId", cursor.getString(11));
					wordList.put("roomTrendTypeId", cursor.getString(12));
					wordList.put("roomJoinTypeId", cursor.getString(13));
					wordList.put("roomTrendIntervalId", cursor.getString(14));
					wordList.put("roomSettingsLastUpdatedAt", cursor.getString(15));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

}
