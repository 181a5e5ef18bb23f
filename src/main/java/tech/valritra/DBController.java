package tech.valritra;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;

public class DBController extends SQLiteOpenHelper {

    /**
     * Bumping this number makes SQLiteOpenHelper call onUpgrade on existing installs, and onCreate
     * runs only on a fresh install; every table added to onCreate is reached by old installs only
     * through a version change.
     */
    private static final int DATABASE_VERSION = 23;

    private static final String DATABASE_NAME = "arena.db";///name of our schema
    /**
     * Shared sentinel for the activeFunId columns used by the game tables below; callers compare
     * against this exact text.
     */
    public static final String WIFI_DEFAULT_ACTIVE_FUN_ID = "**********";
    private static DBController dbController = null;
    /**
     * Log.d is given this as its tag, so every message here is logged with a null tag.
     */
    private static final String LOGCAT = null;
    /**
     * Per-instance scratch map; because getInstance hands out one shared helper, anything stored
     * here is seen by every caller.
     */
    HashMap<String, String> queryValues = new HashMap<String, String>();

    public DBController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(LOGCAT, "Created");
    }

    /**
     * Lazily creates one shared helper so every caller works against the same SQLiteOpenHelper and
     * its single cached connection. The first caller's Context is kept for the life of the
     * process; later calls ignore their argument.
     */
    public static synchronized DBController getInstance(Context context)
    {
        if(dbController ==null)
        {
            dbController = new DBController(context);
        }
        return dbController;
    }

    /**
     * Relies on getInstance having run at least once; before that dbController is null and this
     * throws NullPointerException. getWritableDatabase may create or upgrade the database on first
     * use, so this can be slow and can throw SQLException if the file cannot be opened.
     */
    public static synchronized SQLiteDatabase open() throws SQLException {
        return dbController.getWritableDatabase();
    }

    /**
     * Closing the shared helper closes the connection for every holder of getInstance; a later
     * open() reopens it through getWritableDatabase.
     */
    @Override
    public void close() {
        super.close();
    }

    /**
     * Runs once, inside the transaction SQLiteOpenHelper opens, when the database file has no
     * version yet. A failing statement throws out of this method, the transaction rolls back, and
     * no table from the run is kept, so the next open tries the whole list again. Statements are
     * plain CREATE TABLE without IF NOT EXISTS, so running this against a database that already
     * holds any of these tables fails.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // Almost every column is TEXT, including ids, flags, counts, dates and coordinates;
        // callers store and compare them as strings, so ordering or summing them in SQL follows
        // text rules, e.g. "10" sorts before "9".
        String qry_userProfile = "CREATE TABLE userProfile (userId INTEGER PRIMARY KEY, userName TEXT, password TEXT, realUserId TEXT, email TEXT, phoneNumber TEXT, personalText TEXT, profileImageUrl TEXT, fullName TEXT, status TEXT, profileVisibilityId TEXT)";
        database.execSQL(qry_userProfile);
        Log.d(LOGCAT, "userProfile table created");


        //Storing chat messages on your local device.
        String qry_chat = "CREATE TABLE chat (chatId INTEGER PRIMARY KEY, userId TEXT, friendId TEXT, chatMessage TEXT, chatMessageSentDate TEXT, received  TEXT, seen  TEXT, viewerId  TEXT, clear TEXT, chatMessageSent TEXT, chatMessageDelivered TEXT, notification TEXT, packetId TEXT, packetIdCreatedAt TEXT)";
        database.execSQL(qry_chat);
        Log.d(LOGCAT, "chat table created");

        //Storing friends chat information and their current status on your local device.
        String qry_friends = "CREATE TABLE friends (friendsId INTEGER PRIMARY KEY, userId TEXT, friendId TEXT, friendName TEXT, profileImageUrl TEXT, presenceStatus TEXT, lastSeenAt TEXT, friendRequestAcceptedSeen TEXT, lastChat  TEXT, countNotSeen TEXT, chatMessageSentDate TEXT, received TEXT, seen TEXT, messageByMe TEXT, messageByFriend TEXT, messageSent TEXT)";
        database.execSQL(qry_friends);
        Log.d(LOGCAT, "friends table created");

        //Storing arena information (limit, positions, location, bilocate mode) on your local device.
        String qry_arenaInfo = "CREATE TABLE arenaInfo (arenaInfoId INTEGER PRIMARY KEY, userId TEXT, arenaLimit TEXT, sendPosition TEXT, receivePosition TEXT, latitude TEXT, longitude TEXT, bilocateMode TEXT)";
        database.execSQL(qry_arenaInfo);
        Log.d(LOGCAT, "arena info table created");

        //Storing setting information on your local device.
        String qry_appSettings = "CREATE TABLE appSettings (appSettingsId INTEGER PRIMARY KEY, userId TEXT, notificationActionId TEXT)";
        database.execSQL(qry_appSettings);
        Log.d(LOGCAT, "app settings table created");

        //Storing a list of joined chat rooms on your local device.
        String qry_joinedChatRoom = "CREATE TABLE joinedChatRoom (chatRoomId TEXT)";
        database.execSQL(qry_joinedChatRoom);
        Log.d(LOGCAT, "joined chat room table created");

        String qry_messageNotification = "CREATE TABLE messageNotification (messageNotificationId INTEGER PRIMARY KEY, notificationId TEXT, countNotSeen TEXT)";
        database.execSQL(qry_messageNotification);
        Log.d(LOGCAT, "message notification table created");

        String qry_friendProfile = "CREATE TABLE friendProfile (friendProfileId INTEGER PRIMARY KEY, friendId TEXT, friendName TEXT, friendPersonalText TEXT, friendPresenceStatus TEXT, friendLastSeenAt TEXT, friendProfileImageUrl TEXT)";
        database.execSQL(qry_friendProfile);
        Log.d(LOGCAT, "friend profile table created");

        //Storing a list of people in the arena on your local device.
        String qry_peopleInArena = "CREATE TABLE peopleInArena (peopleInArenaId INTEGER PRIMARY KEY, appUserId TEXT, userId TEXT, userName TEXT, profileImageUrl TEXT, personalText TEXT, latitude TEXT, longitude TEXT, distance TEXT, friend TEXT, lastUpdatedAt TEXT)";
        database.execSQL(qry_peopleInArena);
        Log.d(LOGCAT, "people in arena table created");

        //Storing user media information on your local device.
        String qry_meGalleryMedia = "CREATE TABLE meGalleryMedia (meGalleryMediaId INTEGER PRIMARY KEY, userId TEXT, mediaId TEXT, description TEXT, visibilityId TEXT, mediaTypeId TEXT, portedFromUserId TEXT, addedAt TEXT, lastUpdatedAt TEXT, numberOfPort TEXT, mediaUrl TEXT)";
        database.execSQL(qry_meGalleryMedia);
        Log.d(LOGCAT, "me media table created");

        //Storing friends media updates on your local device.
        String qry_galleryUpdate = "CREATE TABLE galleryUpdate (galleryUpdateId INTEGER PRIMARY KEY, userId TEXT, mediaId TEXT, description TEXT, visibilityId TEXT, mediaTypeId TEXT, portedFromUserId TEXT, addedAt TEXT, lastUpdatedAt TEXT, numberOfPort TEXT, mediaUrl TEXT, friendId TEXT, friendName TEXT, friendProfileImageUrl TEXT)";
        database.execSQL(qry_galleryUpdate);
        Log.d(LOGCAT, "galleryUpdate table created");

        String qry_friendRequests = "CREATE TABLE friendRequests (friendRequestsId INTEGER PRIMARY KEY, userId TEXT, friendId TEXT, friendName TEXT, friendProfileImageUrl TEXT)";
        database.execSQL(qry_friendRequests);
        Log.d(LOGCAT, "friendRequests table created");

        // The distance column is declared as TExT; SQLite type names are case-insensitive, so it
        // gets the same TEXT affinity as the rest.
        String qry_flagsInArena = "CREATE TABLE flagsInArena (flagInArenaId INTEGER PRIMARY KEY, appUserId TEXT, flagId TEXT, flagTypeId TEXT, flagTypeName TEXT, flagKindId TEXT, flagKindName TEXT, flagTag TEXT, flagDescription TEXT, latitude TEXT, longitude TEXT, mountedAt TEXT, lastUpdatedAt TEXT, distance TExT, status TEXT, userId TEXT, userName TEXT, profileImageUrl TEXT, personalText TEXT)";
        database.execSQL(qry_flagsInArena);
        Log.d(LOGCAT, "flags in arena table created");

        String qry_whotPlayers = "CREATE TABLE whotPlayers (whotPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(qry_whotPlayers);
        Log.d(LOGCAT, "game players table created");

        String qry_whotCards = "CREATE TABLE whotCards (whotCardsId INTEGER PRIMARY KEY, cardId TEXT, cardHolderId TEXT, activeFunId TEXT)";
        database.execSQL(qry_whotCards);
        Log.d(LOGCAT, "game cards table created");

        String qry_challengeRequestSent = "CREATE TABLE challengeRequestSent (challengeRequestSentId INTEGER PRIMARY KEY, opponentId TEXT, opponentName TEXT, profileImageUrl TEXT, userId TEXT, accepted TEXT, stakeOption TEXT, funId TEXT, createdAt TEXT, activeFunId TEXT)";
        database.execSQL(qry_challengeRequestSent);
        Log.d(LOGCAT, "challenge request sent table created");

        String qry_challengeRequestReceived = "CREATE TABLE challengeRequestReceived (challengeRequestReceivedId INTEGER PRIMARY KEY, opponentId TEXT, opponentName TEXT, profileImageUrl TEXT, receivedAt TEXT, userId TEXT, accepted TEXT, stakeOption TEXT, funId TEXT, createdAt TEXT, activeFunId TEXT)";
        database.execSQL(qry_challengeRequestReceived);
        Log.d(LOGCAT, "challenge request received table created");

        // categoryImageUrl has no declared type, so SQLite gives it BLOB (none) affinity and
        // stores whatever value is bound without converting it, unlike categoryX, which declares
        // TEXT.
        String qry_category = "CREATE TABLE category (categoryId INTEGER PRIMARY KEY, categoryName TEXT, categoryImageUrl)";
        database.execSQL(qry_category);
        Log.d(LOGCAT, "category table created");

        String qry_subCategory = "CREATE TABLE subCategory (subCategoryId INTEGER PRIMARY KEY, subCategoryName TEXT, categoryId TEXT)";
        database.execSQL(qry_subCategory);
        Log.d(LOGCAT, "subCategory table created");

        String qry_joinedRoom = "CREATE TABLE joinedRoom (joinedRoomId INTEGER PRIMARY KEY, roomCategoryId TEXT, roomId TEXT, roomName TEXT, roomDescription TEXT, roomImageUrl TEXT, userId TEXT, roomUserId TEXT, roomUserNickName TEXT, roomUserLastUpdatedAt TEXT, roomUserJoinedAt TEXT, roomCreatedAt TEXT, roomLastUpdatedAt TEXT, moderator TEXT, roomSettingsId TEXT, roomTrendTypeId TEXT, roomJoinTypeId TEXT, roomTrendIntervalId TEXT, roomSettingsLastUpdatedAt TEXT)";
        database.execSQL(qry_joinedRoom);
        Log.d(LOGCAT, "joinedRoom table created");

        String qry_meRoom = "CREATE TABLE meRoom (meRoomId INTEGER PRIMARY KEY, roomCategoryId TEXT, roomId TEXT, roomName TEXT, roomDescription TEXT, roomImageUrl TEXT, userId TEXT, roomUserId TEXT, roomCreatedAt TEXT, roomLastUpdatedAt TEXT, moderator TEXT, roomSettingsId TEXT, roomTrendTypeId TEXT, roomJoinTypeId TEXT, roomTrendIntervalId TEXT, roomSettingsLastUpdatedAt TEXT)";
        database.execSQL(qry_meRoom);
        Log.d(LOGCAT, "meRoom table created");

        String qry_enteredRoom = "CREATE TABLE enteredRoom (enteredRoomId INTEGER PRIMARY KEY, roomName TEXT, refinedRoomName TEXT, roomId TEXT, roomType TEXT, unSeenMessage TEXT, trend TEXT, trendBy TEXT, trendAt TEXT, userId TEXT, mucObjectNumber TEXT)";
        database.execSQL(qry_enteredRoom);
        Log.d(LOGCAT, "enteredRoom table created");

        String qry_enteredRoomMessage = "CREATE TABLE enteredRoomMessage (enteredRoomMessageId INTEGER PRIMARY KEY, messageUserId TEXT, messageUserName TEXT, message TEXT, messageType TEXT, messageColor TEXT, roomName TEXT, messageDate TEXT, messageSent TEXT, mucObjectNumber TEXT, packetId TEXT, messageTypeId TEXT, friendId TEXT, roomType TEXT, packetIdCreatedAt TEXT)";
        database.execSQL(qry_enteredRoomMessage);
        Log.d(LOGCAT, "enteredRoomMessage table created");

        String qry_enteredRoomMember = "CREATE TABLE enteredRoomMember (enteredRoomMemberId INTEGER PRIMARY KEY, roomName TEXT, memberName TEXT)";
        database.execSQL(qry_enteredRoomMember);
        Log.d(LOGCAT, "enteredRoomMember table created");

        String qry_tourRoom = "CREATE TABLE tourRoom (tourRoomId INTEGER PRIMARY KEY, roomCategoryId TEXT, roomId TEXT, roomName TEXT, roomDescription TEXT, roomImageUrl TEXT, userId TEXT, roomCreatedAt TEXT, roomLastUpdatedAt TEXT, roomSettingsId TEXT, roomTrendTypeId TEXT, roomJoinTypeId TEXT, roomTrendIntervalId TEXT, roomSettingsLastUpdatedAt TEXT)";
        database.execSQL(qry_tourRoom);
        Log.d(LOGCAT, "tourRoom table created");

        String qry_funs = "CREATE TABLE funs (funsId INTEGER PRIMARY KEY, funId TEXT, funName TEXT, startedAt TEXT, endedAt TEXT, winnerId TEXT, currentReport TEXT, nextReport TEXT, currentPlayerId TEXT, currentCardId TEXT, currentCardType TEXT, stakeOption TEXT, activeFunId TEXT, lastUpdatedAt TEXT)";
        database.execSQL(qry_funs);
        Log.d(LOGCAT, "funs table created");

        String qry_currentFragment = "CREATE TABLE currentFragment(currentFragmentId INTEGER PRIMARY KEY, fragmentId TEXT, fragmentName TEXT)";
        database.execSQL(qry_currentFragment);
        Log.d(LOGCAT, "current fragment table created");

        String qry_friendsGalleryUpdate = "CREATE TABLE friendsGalleryUpdate(friendsGalleryUpdateId INTEGER PRIMARY KEY, friendId TEXT, lastUpdatedAt TEXT)";
        database.execSQL(qry_friendsGalleryUpdate);
        Log.d(LOGCAT, "current friendsGalleryUpdate table created");

        String qry_fragmentNotification = "CREATE TABLE fragmentNotification(fragmentNotificationId INTEGER PRIMARY KEY, fragmentId TEXT, fragmentName TEXT)";
        database.execSQL(qry_fragmentNotification);
        Log.d(LOGCAT, "fragment update table created");

        String qry_credit = "CREATE TABLE credit(creditId INTEGER PRIMARY KEY, creditAmount TEXT, lastUpdatedAt TEXT, userId TEXT)";
        database.execSQL(qry_credit);
        Log.d(LOGCAT, "credit table created");

        // Each row records one move for an active game, tagged with packetId and packetIdCreatedAt
        // like the other outgoing-message tables; the cardSent column follows the same pattern as
        // moveSent and messageSent elsewhere.
        String qry_whotCardsPlayed = "CREATE TABLE whotCardsPlayed (whotCardsPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, playerCardAmount TEXT, cardId TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, market TEXT, notification TEXT, messageTypeId TEXT, cardSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
        database.execSQL(qry_whotCardsPlayed);
        Log.d(LOGCAT, "game cards played table created");

        String qry_funNotification = "CREATE TABLE funNotification (funNotificationId INTEGER PRIMARY KEY, body TEXT, opponentId TEXT, userProfileImageUrl TEXT, funId TEXT, packetId TEXT, notification TEXT, notificationSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT, notificationDelivered TEXT)";
        database.execSQL(qry_funNotification);
        Log.d(LOGCAT, "fun notification table created");

        // Same shape as category but with categoryImageUrl typed as TEXT; the two tables are
        // separate, and rows written to one are not seen in the other.
        String qry_categoryX = "CREATE TABLE categoryX (categoryId INTEGER PRIMARY KEY, categoryName TEXT, categoryImageUrl TEXT)";
        database.execSQL(qry_categoryX);
        Log.d(LOGCAT, "categoryX table created");

        // Holds stanza ids with their creation time and arrival time; nothing in the schema makes
        // stanzaId unique, so repeat checks have to be done by queries against this table.
        String qry_receivedStanzas = "CREATE TABLE receivedStanzas (receivedStanzasId INTEGER PRIMARY KEY, stanzaId TEXT, stanzaIdCreatedAt TEXT, receivedAt TEXT)";
        database.execSQL(qry_receivedStanzas);
        Log.d(LOGCAT, "receivedStanzas table created");

        String qry_snakeAndLadderPlayers = "CREATE TABLE snakeAndLadderPlayers (snakeAndLadderPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(qry_snakeAndLadderPlayers);
        Log.d(LOGCAT, "snake and ladder players table created");

        String qry_snakeAndLadderPlayerPosition = "CREATE TABLE snakeAndLadderPlayerPosition (snakeAndLadderPlayerPositionId INTEGER PRIMARY KEY, playerId TEXT, positionId TEXT, activeFunId TEXT)";
        database.execSQL(qry_snakeAndLadderPlayerPosition);
        Log.d(LOGCAT, "snake and ladder moves player position table created");

        String qry_snakeAndLadderMovesPlayed = "CREATE TABLE snakeAndLadderMovesPlayed(snakeAndLadderMovesPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, playerPosition TEXT, playTypeId TEXT, dieCount TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, notification TEXT, messageTypeId TEXT, moveSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
        database.execSQL(qry_snakeAndLadderMovesPlayed);
        Log.d(LOGCAT, "snake and ladder moves played table created");

        // count is TEXT like everything else here, so incrementing it means reading, converting
        // and writing back rather than using arithmetic in SQL on a numeric column.
        String qry_counter = "CREATE TABLE counter(counterId INTEGER PRIMARY KEY, counterTypeId TEXT, count TEXT, activeFunId TEXT)";
        database.execSQL(qry_counter);
        Log.d(LOGCAT, "counter table created");

        // Keyed only by its own row id; it has no activeFunId column, unlike the other game
        // tables.
        String qry_wifiMode = "CREATE TABLE wifiMode(wifiModeId INTEGER PRIMARY KEY, networkEndName TEXT, wifiModePlayerId TEXT, wifiModeOpponentId TEXT, funId TEXT)";
        database.execSQL(qry_wifiMode);
        Log.d(LOGCAT, "wifi mode table created");

        String qry_meEcho = "CREATE TABLE meEcho (meEchoId INTEGER PRIMARY KEY, echoId TEXT, categoryId TEXT, categoryName TEXT, title TEXT, description TEXT, mediaTypeId TEXT, mediaUrl TEXT, latitude TEXT, longitude TEXT, activePeriod TEXT, userName TEXT, userId TEXT, createdAt TEXT, lastUpdatedAt TEXT, visibilityTypeId TEXT, liked TEXT, countsUnseen TEXT, countComments TEXT, countDislikes TEXT, countLikes TEXT, countShares TEXT, countViews TEXT)";
        database.execSQL(qry_meEcho);
        Log.d(LOGCAT, "me echo table created");

        String qry_bilocateEcho = "CREATE TABLE bilocateEcho(bilocateEchoId INTEGER PRIMARY KEY, echoId TEXT, categoryId TEXT, categoryName TEXT, title TEXT, description TEXT, mediaTypeId TEXT, mediaUrl TEXT, latitude TEXT, longitude TEXT, activePeriod TEXT, userName TEXT, userId TEXT, createdAt TEXT, lastUpdatedAt TEXT, visibilityTypeId TEXT, liked TEXT, countComments TEXT, countDislikes TEXT, countLikes TEXT, countShares TEXT, countViews TEXT)";
        database.execSQL(qry_bilocateEcho);
        Log.d(LOGCAT, "bilocate echo table created");

        String qry_bilocate = "CREATE TABLE bilocate(bilocateId INTEGER PRIMARY KEY, categoryId TEXT, categoryName TEXT, title TEXT, location TEXT, latitude TEXT, longitude TEXT, radius TEXT, bilocatedAt TEXT, viewId TEXT, locationOption TEXT)";
        database.execSQL(qry_bilocate);
        Log.d(LOGCAT, "bilocate table created");

        // categoryImageUrl again has no declared type and so gets BLOB (none) affinity, the same
        // as in category.
        String qry_echoCategory = "CREATE TABLE echoCategory (categoryId INTEGER PRIMARY KEY, categoryName TEXT, categoryImageUrl)";
        database.execSQL(qry_echoCategory);
        Log.d(LOGCAT, "echo category table created");

        String qry_appUsage = "CREATE TABLE appUsage (appUsageId INTEGER PRIMARY KEY, userId TEXT, startedAt TEXT, lastRenewedAt TEXT, lastUsedAt TEXT)";
        database.execSQL(qry_appUsage);
        Log.d(LOGCAT, "app usage table created");

        String qry_funRecord = "CREATE TABLE funRecord (funRecordId INTEGER PRIMARY KEY, userId TEXT, startedAt TEXT, endedAt TEXT, opponentId TEXT, opponentName TEXT, result TEXT, funId TEXT)";
        database.execSQL(qry_funRecord);
        Log.d(LOGCAT, "fun record table created");

        // Holds one set of per-game record columns for each game and opponent type; adding a new
        // game means adding columns here as well as its own tables.
        String qry_opponentProfileDetail = "CREATE TABLE opponentProfileDetail (opponentProfileDetailId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, personalText TEXT, userImageUrl TEXT, rank TEXT, totalPlayCount TEXT, totalWonCount TEXT, totalLoseCount TEXT, totalUnfinishedCount TEXT, lastPlay TEXT, funRecordWhotWithRobot TEXT, funRecordWhotWithHuman TEXT, funRecordSnakeAndLadderWithRobot TEXT, funRecordSnakeAndLadderWithHuman TEXT, funRecordDraughtWithRobot TEXT, funRecordDraughtWithHuman TEXT)";
        database.execSQL(qry_opponentProfileDetail);
        Log.d(LOGCAT, "opponent fun record table created");

        String qry_draughtPlayers = "CREATE TABLE draughtPlayers (draughtPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(qry_draughtPlayers);
        Log.d(LOGCAT, "draught players table created");

        String qry_draughtTiles = "CREATE TABLE draughtTiles (draughtTilesId INTEGER PRIMARY KEY, tileId TEXT, tileTypeId TEXT, tileHolderId TEXT, positionId TEXT, activeFunId TEXT)";
        database.execSQL(qry_draughtTiles);
        Log.d(LOGCAT, "draught tiles table created");

        String qry_draughtMovesPlayed = "CREATE TABLE draughtMovesPlayed (draughtMovesPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, opponentTileAmount TEXT, pickedTileId TEXT, pickedTilePositionId TEXT, tilePosition TEXT, stepper1 TEXT, updown TEXT, playTypeId TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, notification TEXT, messageTypeId TEXT, moveSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
        database.execSQL(qry_draughtMovesPlayed);
        Log.d(LOGCAT, "draught moves played table created");

        String qry_notification = "CREATE TABLE notification (notificationId INTEGER PRIMARY KEY, notificationName TEXT, receiverId TEXT, messageTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT, notificationSent TEXT, notificationDelivered TEXT)";
        database.execSQL(qry_notification);
        Log.d(LOGCAT, "notification table created");

        String qry_contacts = "CREATE TABLE contacts (contactsId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, profileImageUrl TEXT, personalText TEXT, phoneNumber TEXT, friend TEXT)";
        database.execSQL(qry_contacts);
        Log.d(LOGCAT, "contacts table created");

        String qry_demoPatterns = "CREATE TABLE demoPatterns (demoPatternsId INTEGER PRIMARY KEY, positionX TEXT, positionY TEXT, strokeColor TEXT, strokeWidth TEXT, receiverId TEXT, userId TEXT, actionTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT, style TEXT, screenSize TEXT, seen TEXT)";
        database.execSQL(qry_demoPatterns);
        Log.d(LOGCAT, "demoPatterns table created");

        String qry_usersByLocation = "CREATE TABLE usersByLocation (usersByLocationId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, personalText TEXT, profileImageUrl TEXT, meFriendRequestSent TEXT, youFriendRequestSent TEXT)";
        database.execSQL(qry_usersByLocation);
        Log.d(LOGCAT, "usersByLocation table created");

        String qry_demoPatternsOnSend = "CREATE TABLE demoPatternsOnSend (demoPatternsOnSendId INTEGER PRIMARY KEY, demoPatterns TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
        database.execSQL(qry_demoPatternsOnSend);
        Log.d(LOGCAT, "demoPatternsOnSend table created");

        String qry_demoBackground = "CREATE TABLE demoBackground (demoBackgroundId INTEGER PRIMARY KEY, backgroundResourceUrl TEXT, backgroundResourceType TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
        database.execSQL(qry_demoBackground);
        Log.d(LOGCAT, "demoBackground table created");

        String qry_demoPatternsStyle = "CREATE TABLE demoPatternsStyle (demoPatternsStyleId INTEGER PRIMARY KEY, style TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
        database.execSQL(qry_demoPatternsStyle);
        Log.d(LOGCAT, "demoPatternsStyle table created");

        String qry_location = "CREATE TABLE location (locationId INTEGER PRIMARY KEY, latitude TEXT, longitude TEXT)";
        database.execSQL(qry_location);
        Log.d(LOGCAT, "location table created");

        // Logs the same message as whotPlayers, so the log alone cannot tell which of the two
        // tables was created.
        String qry_ludoPlayers = "CREATE TABLE ludoPlayers (ludoPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(qry_ludoPlayers);
        Log.d(LOGCAT, "game players table created");

        String qry_ludoTiles = "CREATE TABLE ludoTiles (ludoTilesId INTEGER PRIMARY KEY, tileId TEXT, tileHolderId TEXT, positionId TEXT, activeFunId TEXT)";
        database.execSQL(qry_ludoTiles);
        Log.d(LOGCAT, "ludo tiles table created");

        String qry_ludoDieOutcome = "CREATE TABLE ludoDieOutcome (ludoDieOutcomeId INTEGER PRIMARY KEY, dieId TEXT, dieFace TEXT, activeFunId TEXT)";
        database.execSQL(qry_ludoDieOutcome);
        Log.d(LOGCAT, "ludo die outcome table created");

        String qry_snakePlayers = "CREATE TABLE snakePlayers (snakePlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(qry_snakePlayers);
        Log.d(LOGCAT, "snake players table created");

        String qry_snakePlay = "CREATE TABLE snakePlay (snakePlayId INTEGER PRIMARY KEY, playLimit TEXT, applePosition TEXT, activeFunId TEXT)";
        database.execSQL(qry_snakePlay);
        Log.d(LOGCAT, "snake play table created");

        // The snake game keeps its players, board state and per-snake state in three separate
        // tables linked only by activeFunId.
        String qry_snakeSnakes = "CREATE TABLE snakeSnakes (snakeSnakesId INTEGER PRIMARY KEY, playScore TEXT, snakeHolderId TEXT, snakeMove TEXT, presenceState TEXT, activeFunId TEXT)";
        database.execSQL(qry_snakeSnakes);
        Log.d(LOGCAT, "snake snakes table created");

        String qry_nchoPlayers = "CREATE TABLE nchoPlayers (nchoPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(qry_nchoPlayers);
        Log.d(LOGCAT, "ncho players table created");

        // seedAmount is TEXT, so per-house seed counts have to be converted before they are added
        // up.
        String qry_nchoHouses = "CREATE TABLE nchoHouses (nchoHousesId INTEGER PRIMARY KEY, houseId TEXT, houseHolderId TEXT, seedAmount TEXT, activeFunId TEXT)";
        database.execSQL(qry_nchoHouses);
        Log.d(LOGCAT, "ncho houses table created");

        String qry_nchoPlayerCapturedHouses = "CREATE TABLE nchoPlayerCapturedHouses (nchoPlayerCapturedHousesId INTEGER PRIMARY KEY, playerId TEXT, houseCapturedAmount TEXT, activeFunId TEXT)";
        database.execSQL(qry_nchoPlayerCapturedHouses);
        Log.d(LOGCAT, "ncho player captured houses table created");
    }


    // Database upgrade path: creates the missing tables for each older schema version and
    // rebuilds tables whose columns changed.


    /**
     * Called by SQLiteOpenHelper when the stored schema version is lower than the requested one.
     * The helper runs this method inside one transaction, so any execSQL that throws rolls back
     * every step here and the stored version stays at version_old. The method has three stages: an
     * unconditional block that ensures the newer tables exist, an if/else-if chain on version_old
     * where at most one branch runs, then one rebuild for each version from 14 to 19, and the
     * userProfile columns of 23, that the old database has not reached. Example: an upgrade from 6
     * to 23 runs the whole unconditional block, the version_old == 6 branch and every step in turn.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {

        //table for draught players
        String query50 = "CREATE TABLE IF NOT EXISTS draughtPlayers (draughtPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        // Every statement in this opening block uses IF NOT EXISTS, so it runs on every upgrade
        // whatever the versions are. A table that already exists keeps its columns and rows
        // unchanged. A table that is missing is created with the column list written here. Keep
        // each column list identical to the matching CREATE further down, or the table's shape
        // will depend on which path created it.
        database.execSQL(query50);
        Log.d(LOGCAT, "draught players table created");

        //table for draught tiles
        String query51 = "CREATE TABLE IF NOT EXISTS draughtTiles (draughtTilesId INTEGER PRIMARY KEY, tileId TEXT, tileTypeId TEXT, tileHolderId TEXT, positionId TEXT, activeFunId TEXT)";
        database.execSQL(query51);
        Log.d(LOGCAT, "draught tiles table created");

        //table for draught moves played
        String query52 = "CREATE TABLE IF NOT EXISTS draughtMovesPlayed (draughtMovesPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, opponentTileAmount TEXT, pickedTileId TEXT, pickedTilePositionId TEXT, tilePosition TEXT, stepper1 TEXT, updown TEXT, playTypeId TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, notification TEXT, messageTypeId TEXT, moveSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
        // This column list must match the rebuild in the version_old < 15 branch exactly. A
        // device that reaches that branch renames this table and copies these columns by name into
        // the new table.
        database.execSQL(query52);
        Log.d(LOGCAT, "draught moves played table created");

        //table for notification
        String query53 = "CREATE TABLE IF NOT EXISTS notification (notificationId INTEGER PRIMARY KEY, notificationName TEXT, receiverId TEXT, messageTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT)";
        // This creates notification without notificationSent and notificationDelivered. Those two
        // columns appear only through the rebuild in the version_old < 18 branch.
        database.execSQL(query53);
        Log.d(LOGCAT, "notification table created");

        //table for contacts
        String query54 = "CREATE TABLE IF NOT EXISTS contacts (contactsId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, profileImageUrl TEXT, personalText TEXT, phoneNumber TEXT, friend TEXT)";
        database.execSQL(query54);
        Log.d(LOGCAT, "contacts table created");

        //table for demoMaterials
        String query55 = "CREATE TABLE IF NOT EXISTS demoMaterials (demoMaterialsId INTEGER PRIMARY KEY, backgroundResourceUrl TEXT, backgroundResourceType TEXT, receiverId TEXT, userId TEXT)";
        database.execSQL(query55);
        Log.d(LOGCAT, "demoMaterials table created");

        //table for demoPatterns
        String query56 = "CREATE TABLE IF NOT EXISTS demoPatterns (demoPatternsId INTEGER PRIMARY KEY, positionX TEXT, positionY TEXT, strokeColor TEXT, strokeWidth TEXT, receiverId TEXT, userId TEXT, actionTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT, style TEXT, screenSize TEXT, seen TEXT)";
        database.execSQL(query56);
        Log.d(LOGCAT, "demoPatterns table created");

        //table for usersByLocation
        String query57 = "CREATE TABLE IF NOT EXISTS usersByLocation (usersByLocationId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, personalText TEXT, profileImageUrl TEXT, meFriendRequestSent TEXT, youFriendRequestSent TEXT)";
        database.execSQL(query57);
        Log.d(LOGCAT, "usersByLocation table created");

        //table for demoPatternsOnSend
        String query58 = "CREATE TABLE IF NOT EXISTS demoPatternsOnSend (demoPatternsOnSendId INTEGER PRIMARY KEY, demoPatterns TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
        database.execSQL(query58);
        Log.d(LOGCAT, "demoPatternsOnSend table created");

        //table for demoBackground
        String query59 = "CREATE TABLE IF NOT EXISTS demoBackground (demoBackgroundId INTEGER PRIMARY KEY, backgroundResourceUrl TEXT, backgroundResourceType TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
        database.execSQL(query59);
        Log.d(LOGCAT, "demoBackground table created");

        //table for snake players
        String query124 = "CREATE TABLE IF NOT EXISTS snakePlayers (snakePlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        // The three snake tables are created only in this unconditional block; no versioned branch
        // below touches them. So on every upgrade path, this block is what makes them exist.
        database.execSQL(query124);
        Log.d(LOGCAT, "snake players table created");

        //table for snake play
        String query125 = "CREATE TABLE IF NOT EXISTS snakePlay (snakePlayId INTEGER PRIMARY KEY, playLimit TEXT, applePosition TEXT, activeFunId TEXT)";
        database.execSQL(query125);
        Log.d(LOGCAT, "snake play table created");

        //table for snake snakes
        String query126 = "CREATE TABLE IF NOT EXISTS snakeSnakes (snakeSnakesId INTEGER PRIMARY KEY, playScore TEXT, snakeHolderId TEXT, snakeMove TEXT, presenceState TEXT, activeFunId TEXT)";
        database.execSQL(query126);
        Log.d(LOGCAT, "snake snakes table created");

        //tables for ludo and ncho, which onCreate makes and no version branch below does
        String query127 = "CREATE TABLE IF NOT EXISTS ludoPlayers (ludoPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(query127);
        String query128 = "CREATE TABLE IF NOT EXISTS ludoTiles (ludoTilesId INTEGER PRIMARY KEY, tileId TEXT, tileHolderId TEXT, positionId TEXT, activeFunId TEXT)";
        database.execSQL(query128);
        String query129 = "CREATE TABLE IF NOT EXISTS ludoDieOutcome (ludoDieOutcomeId INTEGER PRIMARY KEY, dieId TEXT, dieFace TEXT, activeFunId TEXT)";
        database.execSQL(query129);
        String query130 = "CREATE TABLE IF NOT EXISTS nchoPlayers (nchoPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
        database.execSQL(query130);
        String query131 = "CREATE TABLE IF NOT EXISTS nchoHouses (nchoHousesId INTEGER PRIMARY KEY, houseId TEXT, houseHolderId TEXT, seedAmount TEXT, activeFunId TEXT)";
        database.execSQL(query131);
        String query132 = "CREATE TABLE IF NOT EXISTS nchoPlayerCapturedHouses (nchoPlayerCapturedHousesId INTEGER PRIMARY KEY, playerId TEXT, houseCapturedAmount TEXT, activeFunId TEXT)";
        database.execSQL(query132);
        Log.d(LOGCAT, "ludo and ncho tables created");

        //tables for demo pattern styles and location
        String query133 = "CREATE TABLE IF NOT EXISTS demoPatternsStyle (demoPatternsStyleId INTEGER PRIMARY KEY, style TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
        database.execSQL(query133);
        String query134 = "CREATE TABLE IF NOT EXISTS location (locationId INTEGER PRIMARY KEY, latitude TEXT, longitude TEXT)";
        database.execSQL(query134);
        Log.d(LOGCAT, "demoPatternsStyle and location tables created");

        // The tests on version_old (5 or lower, then 6 to 10) form an else-if chain, so the first
        // condition that holds wins. The rebuilds after it each stand alone and run in version
        // order. Example: 8 to 23 matches the version_old == 8 branch, then runs every rebuild.
        if(current_version > version_old && version_old <= 5){

            //table for draught players
            String query20 = "CREATE TABLE IF NOT EXISTS draughtPlayers (draughtPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
            // This repeats the unconditional CREATE at the top of the method. By now the table
            // already exists, so IF NOT EXISTS makes the statement do nothing.
            database.execSQL(query20);
            Log.d(LOGCAT, "draught players table created");

            //table for draught tiles
            String query21 = "CREATE TABLE IF NOT EXISTS draughtTiles (draughtTilesId INTEGER PRIMARY KEY, tileId TEXT, tileTypeId TEXT, tileHolderId TEXT, positionId TEXT, activeFunId TEXT)";
            database.execSQL(query21);
            Log.d(LOGCAT, "draught tiles table created");

            //table for draught moves played
            String query22 = "CREATE TABLE IF NOT EXISTS draughtMovesPlayed (draughtMovesPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, opponentTileAmount TEXT, pickedTileId TEXT, pickedTilePositionId TEXT, tilePosition TEXT, stepper1 TEXT, updown TEXT, playTypeId TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, notification TEXT, messageTypeId TEXT, moveSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
            database.execSQL(query22);
            Log.d(LOGCAT, "draught moves played table created");
        }

        else if(current_version > version_old && version_old == 6){

            // By the time this runs, the notification table already exists from the unconditional
            // block, so this statement has no effect.
            String query23 = "CREATE TABLE IF NOT EXISTS notification (notificationId INTEGER PRIMARY KEY, notificationName TEXT, receiverId TEXT, messageTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT)";
            database.execSQL(query23);
            Log.d(LOGCAT, "notification table created");
        }

        else if(current_version > version_old && version_old == 7){

            // The contacts table exists here already, so IF NOT EXISTS leaves it untouched.
            String query24 = "CREATE TABLE IF NOT EXISTS contacts (contactsId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, profileImageUrl TEXT, personalText TEXT, phoneNumber TEXT, friend TEXT)";
            database.execSQL(query24);
            Log.d(LOGCAT, "contacts table created");
        }

        else if(current_version > version_old && version_old == 8){

            //table for demoMaterials
            String query25 = "CREATE TABLE IF NOT EXISTS demoMaterials (demoMaterialsId INTEGER PRIMARY KEY, backgroundResourceUrl TEXT, backgroundResourceType TEXT, receiverId TEXT, userId TEXT)";
            // Both demo tables were already created in the unconditional block, so these
            // statements change nothing.
            database.execSQL(query25);
            Log.d(LOGCAT, "demoMaterials table created");

            //table for demoPatterns
            String query26 = "CREATE TABLE IF NOT EXISTS demoPatterns (demoPatternsId INTEGER PRIMARY KEY, positionX TEXT, positionY TEXT, strokeColor TEXT, strokeWidth TEXT, receiverId TEXT, userId TEXT, actionTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT, style TEXT, screenSize TEXT, seen TEXT)";
            database.execSQL(query26);
            Log.d(LOGCAT, "demoPatterns table created");
        }

        else if(current_version > version_old && version_old == 9){

            // The table exists from the unconditional block, so this is a no-op under IF NOT
            // EXISTS.
            String query67 = "CREATE TABLE IF NOT EXISTS usersByLocation (usersByLocationId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, personalText TEXT, profileImageUrl TEXT, meFriendRequestSent TEXT, youFriendRequestSent TEXT)";
            database.execSQL(query67);
            Log.d(LOGCAT, "usersByLocation table created");
        }

        else if(current_version > version_old && version_old == 10){

            //table for demoPatternsOnSend
            String query77 = "CREATE TABLE IF NOT EXISTS demoPatternsOnSend (demoPatternsOnSendId INTEGER PRIMARY KEY, demoPatterns TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
            // Both tables come from the unconditional block first, so this branch only logs the
            // same messages again.
            database.execSQL(query77);
            Log.d(LOGCAT, "demoPatternsOnSend table created");

            //table for demoBackground
            String query78 = "CREATE TABLE IF NOT EXISTS demoBackground (demoBackgroundId INTEGER PRIMARY KEY, backgroundResourceUrl TEXT, backgroundResourceType TEXT, receiverId TEXT, userId TEXT, packetId TEXT, packetIdCreatedAt TEXT, sent TEXT)";
            database.execSQL(query78);
            Log.d(LOGCAT, "demoBackground table created");
        }

        if(current_version > version_old && version_old < 14){

            //bilocate table alteration
            String query20 = "ALTER TABLE bilocate RENAME TO bilocate_";
            // Each rebuild below follows the same four steps in a fixed order: rename the old
            // table, create the new one under the original name, copy rows across, drop the
            // renamed copy. The rename must come first because the CREATE below has no IF NOT
            // EXISTS and would throw if the name were still taken. The DROP must come last so the
            // rows are still readable during the copy. The rename throws if no bilocate table
            // exists, and the whole upgrade then rolls back.
            database.execSQL(query20);
            Log.d(LOGCAT, "bilocate table altered to bilocate_");

            //bilocate table creation
            String query21 = "CREATE TABLE bilocate(bilocateId INTEGER PRIMARY KEY, categoryId TEXT, categoryName TEXT, title TEXT, location TEXT, latitude TEXT, longitude TEXT, radius TEXT, bilocatedAt TEXT, viewId TEXT, locationOption TEXT)";
            database.execSQL(query21);
            Log.d(LOGCAT, "bilocate table created");

            //insert into bilocate
            String query22 = "INSERT INTO bilocate(bilocateId, categoryId, categoryName, title, location, latitude, longitude, radius, bilocatedAt, viewId, locationOption) SELECT bilocateId, categoryId, categoryName, title, location, latitude, longitude, radius, bilocatedAt, viewId, current FROM bilocate_";
            // The old column current is copied into the new column locationOption by position in
            // the lists, so old current values end up under the new name. This SELECT throws if
            // bilocate_ has no column named current.
            database.execSQL(query22);
            Log.d(LOGCAT, "bilocate table created");

            //drop bilocate table
            String query23 = "DROP TABLE bilocate_";
            database.execSQL(query23);
            Log.d(LOGCAT, "bilocate_ table deleted");
        }

        if(current_version > version_old && version_old < 15){

            //whotPlayers table alteration
            String query20 = "ALTER TABLE whotPlayers RENAME TO whotPlayers_";
            database.execSQL(query20);
            Log.d(LOGCAT, "whotPlayers table altered to whotPlayers_");

            //whotPlayers table creation
            String query21 = "CREATE TABLE whotPlayers(whotPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
            database.execSQL(query21);
            Log.d(LOGCAT, "whotPlayers table created");

            //insert into whotPlayers
            String query22 = "INSERT INTO whotPlayers(whotPlayersId, playerId, playerName, playTurn) SELECT whotPlayersId, playerId, playerName, playTurn FROM whotPlayers_";
            database.execSQL(query22);
            Log.d(LOGCAT, "whotPlayers table created");

            //drop whotPlayers table
            String query23 = "DROP TABLE whotPlayers_";
            database.execSQL(query23);
            Log.d(LOGCAT, "whotPlayers_ table deleted");

            //whotCards table alteration
            String query30 = "ALTER TABLE whotCards RENAME TO whotCards_";
            database.execSQL(query30);
            Log.d(LOGCAT, "whotCards table altered to whotCards_");

            //whotCards table creation
            String query31 = "CREATE TABLE whotCards(whotCardsId INTEGER PRIMARY KEY, cardId TEXT, cardHolderId TEXT, activeFunId TEXT)";
            database.execSQL(query31);
            Log.d(LOGCAT, "whotCards table created");

            //insert into whotCards
            String query32 = "INSERT INTO whotCards(whotCardsId, cardId, cardHolderId) SELECT whotCardsId, cardId, cardHolderId FROM whotCards_";
            database.execSQL(query32);
            Log.d(LOGCAT, "whotCards table created");

            //drop whotCards table
            String query33 = "DROP TABLE whotCards_";
            database.execSQL(query33);
            Log.d(LOGCAT, "whotCards_ table deleted");

            //whotCardsPlayed table alteration
            String query40 = "ALTER TABLE whotCardsPlayed RENAME TO whotCardsPlayed_";
            database.execSQL(query40);
            Log.d(LOGCAT, "whotCardsPlayed table altered to whotCardsPlayed_");

            //whotCardsPlayed table creation
            String query41 = "CREATE TABLE whotCardsPlayed(whotCardsPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, playerCardAmount TEXT, cardId TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, market TEXT, notification TEXT, messageTypeId TEXT, cardSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
            database.execSQL(query41);
            Log.d(LOGCAT, "whotCardsPlayed table created");

            //insert into whotCardsPlayed
            String query42 = "INSERT INTO whotCardsPlayed(whotCardsPlayedId, playerId, playTurn, playerCardAmount, cardId, funId, packetId, userName, userProfileImageUrl, market, notification, messageTypeId, cardSent, packetIdCreatedAt) SELECT whotCardsPlayedId, playerId, playTurn, playerCardAmount, cardId, funId, packetId, userName, userProfileImageUrl, market, notification, messageTypeId, cardSent, packetIdCreatedAt FROM whotCardsPlayed_";
            database.execSQL(query42);
            Log.d(LOGCAT, "whotCardsPlayed table created");

            //drop whotCardsPlayed table
            String query43 = "DROP TABLE whotCardsPlayed_";
            database.execSQL(query43);
            Log.d(LOGCAT, "whotCardsPlayed_ table deleted");

            //snakeAndLadderPlayers table alteration
            String query20SAL = "ALTER TABLE snakeAndLadderPlayers RENAME TO snakeAndLadderPlayers_";
            database.execSQL(query20SAL);
            Log.d(LOGCAT, "snakeAndLadderPlayers table altered to snakeAndLadderPlayers_");

            //snakeAndLadderPlayers table creation
            String query21SAL = "CREATE TABLE snakeAndLadderPlayers(snakeAndLadderPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
            database.execSQL(query21SAL);
            Log.d(LOGCAT, "snakeAndLadderPlayers table created");

            //insert into snakeAndLadderPlayers
            String query22SAL = "INSERT INTO snakeAndLadderPlayers(snakeAndLadderPlayersId, playerId, playerName, playTurn) SELECT snakeAndLadderPlayersId, playerId, playerName, playTurn FROM snakeAndLadderPlayers_";
            database.execSQL(query22SAL);
            Log.d(LOGCAT, "snakeAndLadderPlayers table created");

            //drop snakeAndLadderPlayers table
            String query23SAL = "DROP TABLE snakeAndLadderPlayers_";
            database.execSQL(query23SAL);
            Log.d(LOGCAT, "snakeAndLadderPlayers_ table deleted");

            //snakeAndLadderPlayerPosition table alteration
            String query20SALP = "ALTER TABLE snakeAndLadderPlayerPosition RENAME TO snakeAndLadderPlayerPosition_";
            database.execSQL(query20SALP);
            Log.d(LOGCAT, "snakeAndLadderPlayerPosition table altered to snakeAndLadderPlayerPosition_");

            //snakeAndLadderPlayerPosition table creation
            String query21SALP = "CREATE TABLE snakeAndLadderPlayerPosition(snakeAndLadderPlayerPositionId INTEGER PRIMARY KEY, playerId TEXT, positionId TEXT, activeFunId TEXT)";
            database.execSQL(query21SALP);
            Log.d(LOGCAT, "snakeAndLadderPlayerPosition table created");

            //insert into snakeAndLadderPlayerPosition
            String query22SALP = "INSERT INTO snakeAndLadderPlayerPosition(snakeAndLadderPlayerPositionId, playerId, positionId) SELECT snakeAndLadderPlayerPositionId, playerId, positionId FROM snakeAndLadderPlayerPosition_";
            database.execSQL(query22SALP);
            Log.d(LOGCAT, "snakeAndLadderPlayerPosition table created");

            //drop snakeAndLadderPlayerPosition table
            String query23SALP = "DROP TABLE snakeAndLadderPlayerPosition_";
            database.execSQL(query23SALP);
            Log.d(LOGCAT, "snakeAndLadderPlayerPosition_ table deleted");

            //snakeAndLadderMovesPlayed table alteration
            String query20SALM = "ALTER TABLE snakeAndLadderMovesPlayed RENAME TO snakeAndLadderMovesPlayed_";
            database.execSQL(query20SALM);
            Log.d(LOGCAT, "snakeAndLadderMovesPlayed table altered to snakeAndLadderMovesPlayed_");

            //snakeAndLadderMovesPlayed table creation
            String query21SALM = "CREATE TABLE snakeAndLadderMovesPlayed(snakeAndLadderMovesPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, playerPosition TEXT, playTypeId TEXT, dieCount TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, notification TEXT, messageTypeId TEXT, moveSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
            // The log message here names snakeAndLadderPlayerPosition, but this step creates
            // snakeAndLadderMovesPlayed. Search by the table name in the SQL, not the log text,
            // when reading the output.
            database.execSQL(query21SALM);
            Log.d(LOGCAT, "snakeAndLadderPlayerPosition table created");

            //insert into snakeAndLadderMovesPlayed
            String query22SALM = "INSERT INTO snakeAndLadderMovesPlayed(snakeAndLadderMovesPlayedId, playerId, playTurn, playerPosition, playTypeId, dieCount, funId, packetId, userName, userProfileImageUrl, notification, messageTypeId, moveSent, packetIdCreatedAt) SELECT snakeAndLadderMovesPlayedId, playerId, playTurn, playerPosition, playTypeId, dieCount, funId, packetId, userName, userProfileImageUrl, notification, messageTypeId, moveSent, packetIdCreatedAt FROM snakeAndLadderMovesPlayed_";
            database.execSQL(query22SALM);
            Log.d(LOGCAT, "snakeAndLadderMovesPlayed table created");

            //drop snakeAndLadderMovesPlayed table
            String query23SALM = "DROP TABLE snakeAndLadderMovesPlayed_";
            database.execSQL(query23SALM);
            Log.d(LOGCAT, "snakeAndLadderMovesPlayed_ table deleted");

            //draughtPlayers table alteration
            String query20DP = "ALTER TABLE draughtPlayers RENAME TO draughtPlayers_";
            database.execSQL(query20DP);
            Log.d(LOGCAT, "draughtPlayers table altered to draughtPlayers_");

            //draughtPlayers table creation
            String query21DP = "CREATE TABLE draughtPlayers(draughtPlayersId INTEGER PRIMARY KEY, playerId TEXT, playerName TEXT, playTurn TEXT, activeFunId TEXT, playerImageUrl TEXT)";
            database.execSQL(query21DP);
            Log.d(LOGCAT, "draughtPlayers table created");

            //insert into draughtPlayers
            String query22DP = "INSERT INTO draughtPlayers(draughtPlayersId, playerId, playerName, playTurn) SELECT draughtPlayersId, playerId, playerName, playTurn FROM draughtPlayers_";
            database.execSQL(query22DP);
            Log.d(LOGCAT, "draughtPlayers table created");

            //drop draughtPlayers table
            String query23DP = "DROP TABLE draughtPlayers_";
            database.execSQL(query23DP);
            Log.d(LOGCAT, "draughtPlayers_ table deleted");

            //draughtTiles table alteration
            String query20DT = "ALTER TABLE draughtTiles RENAME TO draughtTiles_";
            database.execSQL(query20DT);
            Log.d(LOGCAT, "draughtTiles table altered to draughtTiles_");

            //draughtTiles table creation
            String query21DT = "CREATE TABLE draughtTiles(draughtTilesId INTEGER PRIMARY KEY, tileId TEXT, tileTypeId TEXT, tileHolderId TEXT, positionId TEXT, activeFunId TEXT)";
            database.execSQL(query21DT);
            Log.d(LOGCAT, "draughtTiles table created");

            //insert into draughtTiles
            String query22DT = "INSERT INTO draughtTiles(draughtTilesId, tileId, tileTypeId, tileHolderId, positionId) SELECT draughtTilesId, tileId, tileTypeId, tileHolderId, positionId FROM draughtTiles_";
            database.execSQL(query22DT);
            Log.d(LOGCAT, "draughtTiles table created");

            //drop draughtTiles table
            String query23DT = "DROP TABLE draughtTiles_";
            database.execSQL(query23DT);
            Log.d(LOGCAT, "draughtTiles_ table deleted");

            //draughtMovesPlayed table alteration
            String query20DM = "ALTER TABLE draughtMovesPlayed RENAME TO draughtMovesPlayed_";
            database.execSQL(query20DM);
            Log.d(LOGCAT, "draughtMovesPlayed table altered to draughtMovesPlayed_");

            //draughtMovesPlayed table creation
            String query21DM = "CREATE TABLE draughtMovesPlayed(draughtMovesPlayedId INTEGER PRIMARY KEY, playerId TEXT, playTurn TEXT, opponentTileAmount TEXT, pickedTileId TEXT, pickedTilePositionId TEXT, tilePosition TEXT, stepper1 TEXT, updown TEXT, playTypeId TEXT, funId TEXT, packetId TEXT, userName TEXT, userProfileImageUrl TEXT, notification TEXT, messageTypeId TEXT, moveSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
            database.execSQL(query21DM);
            Log.d(LOGCAT, "draughtMovesPlayed table created");

            //insert into draughtMovesPlayed
            String query22DM = "INSERT INTO draughtMovesPlayed(draughtMovesPlayedId, playerId, playTurn, opponentTileAmount, pickedTileId, pickedTilePositionId, tilePosition, stepper1, updown, playTypeId, funId, packetId, userName, userProfileImageUrl, notification, messageTypeId, moveSent, packetIdCreatedAt) SELECT draughtMovesPlayedId, playerId, playTurn, opponentTileAmount, pickedTileId, pickedTilePositionId, tilePosition, stepper1, updown, playTypeId, funId, packetId, userName, userProfileImageUrl, notification, messageTypeId, moveSent, packetIdCreatedAt FROM draughtMovesPlayed_";
            database.execSQL(query22DM);
            Log.d(LOGCAT, "draughtMovesPlayed table created");

            //drop draughtMovesPlayed table
            String query23DM = "DROP TABLE draughtMovesPlayed_";
            database.execSQL(query23DM);
            Log.d(LOGCAT, "draughtMovesPlayed_ table deleted");

            //funs table alteration
            String query20F = "ALTER TABLE funs RENAME TO funs_";
            database.execSQL(query20F);
            Log.d(LOGCAT, "funs table altered to funs_");

            //funs table creation
            String query21F = "CREATE TABLE funs(funsId INTEGER PRIMARY KEY, funId TEXT, funName TEXT, startedAt TEXT, endedAt TEXT, winnerId TEXT, currentReport TEXT, nextReport TEXT, currentPlayerId TEXT, currentCardId TEXT, currentCardType TEXT, stakeOption TEXT, activeFunId TEXT, lastUpdatedAt TEXT)";
            database.execSQL(query21F);
            Log.d(LOGCAT, "funs table created");

            //insert into funs
            String query22F = "INSERT INTO funs(funsId, funId, funName, startedAt, endedAt, winnerId, currentReport, nextReport, currentPlayerId, currentCardId, currentCardType, stakeOption) SELECT funsId, funId, funName, startedAt, endedAt, winnerId, currentReport, nextReport, currentPlayerId, currentCardId, currentCardType, stakeOption FROM funs_";
            database.execSQL(query22F);
            Log.d(LOGCAT, "funs table created");

            //drop funs table
            String query23F = "DROP TABLE funs_";
            database.execSQL(query23F);
            Log.d(LOGCAT, "funs_ table deleted");

            //funNotification table alteration
            String query20FN = "ALTER TABLE funNotification RENAME TO funNotification_";
            database.execSQL(query20FN);
            Log.d(LOGCAT, "funNotification table altered to funNotification_");

            //funNotification table creation
            String query21FN = "CREATE TABLE funNotification(funNotificationId INTEGER PRIMARY KEY, body TEXT, opponentId TEXT, userProfileImageUrl TEXT, funId TEXT, packetId TEXT, notification TEXT, notificationSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT)";
            database.execSQL(query21FN);
            Log.d(LOGCAT, "funNotification table created");

            //insert into funNotification
            String query22FN = "INSERT INTO funNotification(funNotificationId, body, opponentId, userProfileImageUrl, funId, packetId, notification, notificationSent, packetIdCreatedAt) SELECT funNotificationId, body, opponentId, userProfileImageUrl, funId, packetId, notification, notificationSent, packetIdCreatedAt FROM funNotification_";
            database.execSQL(query22FN);
            Log.d(LOGCAT, "funNotification table created");

            //drop funNotification table
            String query23FN = "DROP TABLE funNotification_";
            database.execSQL(query23FN);
            Log.d(LOGCAT, "funNotification_ table deleted");

            //counter table alteration
            String query20C = "ALTER TABLE counter RENAME TO counter_";
            database.execSQL(query20C);
            Log.d(LOGCAT, "counter table altered to counter_");

            //counter table creation
            String query21C = "CREATE TABLE counter(counterId INTEGER PRIMARY KEY, counterTypeId TEXT, count TEXT, activeFunId TEXT)";
            database.execSQL(query21C);
            Log.d(LOGCAT, "counter table created");

            //insert into counter
            String query22C = "INSERT INTO counter(counterId, counterTypeId, count) SELECT counterId, counterTypeId, count FROM counter_";
            database.execSQL(query22C);
            Log.d(LOGCAT, "counter table created");

            //drop counter table
            String query23C = "DROP TABLE counter_";
            database.execSQL(query23C);
            Log.d(LOGCAT, "counter_ table deleted");
        }

        if(current_version > version_old && version_old < 16){

            //challengeRequestSent table alteration
            String query20CS = "ALTER TABLE challengeRequestSent RENAME TO challengeRequestSent_";
            database.execSQL(query20CS);
            Log.d(LOGCAT, "challengeRequestSent table altered to challengeRequestSent_");

            //challengeRequestSent table creation
            String query21CS = "CREATE TABLE challengeRequestSent (challengeRequestSentId INTEGER PRIMARY KEY, opponentId TEXT, opponentName TEXT, profileImageUrl TEXT, userId TEXT, accepted TEXT, stakeOption TEXT, funId TEXT, createdAt TEXT, activeFunId TEXT)";
            database.execSQL(query21CS);
            Log.d(LOGCAT, "challengeRequestSent table created");

            //insert into challengeRequestSent
            String query22CS = "INSERT INTO challengeRequestSent(challengeRequestSentId, opponentId, opponentName, profileImageUrl, userId, accepted, stakeOption, funId) SELECT challengeRequestSentId, opponentId, opponentName, profileImageUrl, userId, accepted, stakeOption, funId FROM challengeRequestSent_";
            // The copy reads stakeOption and funId from the old challengeRequestSent table, so the
            // old table must already have those columns.
            database.execSQL(query22CS);
            Log.d(LOGCAT, "challengeRequestSent table created");

            //drop challengeRequestSent table
            String query23CS = "DROP TABLE challengeRequestSent_";
            database.execSQL(query23CS);
            Log.d(LOGCAT, "challengeRequestSent_ table deleted");

            //challengeRequestReceived table alteration
            String query20CR = "ALTER TABLE challengeRequestReceived RENAME TO challengeRequestReceived_";
            database.execSQL(query20CR);
            Log.d(LOGCAT, "challengeRequestReceived table altered to challengeRequestReceived_");

            //challengeRequestReceived table creation
            String query21CR = "CREATE TABLE challengeRequestReceived (challengeRequestReceivedId INTEGER PRIMARY KEY, opponentId TEXT, opponentName TEXT, profileImageUrl TEXT, receivedAt TEXT, userId TEXT, accepted TEXT, stakeOption TEXT, funId TEXT, createdAt TEXT, activeFunId TEXT)";
            database.execSQL(query21CR);
            Log.d(LOGCAT, "challengeRequestReceived table created");

            //insert into challengeRequestReceived
            String query22CR = "INSERT INTO challengeRequestReceived(challengeRequestReceivedId, opponentId, opponentName, profileImageUrl, receivedAt, userId, accepted, stakeOption, funId) SELECT challengeRequestReceivedId, opponentId, opponentName, profileImageUrl, receivedAt, userId, accepted, stakeOption, funId FROM challengeRequestReceived_";
            // receivedAt is copied as it is. createdAt and activeFunId, which appear only in the
            // new definition, stay NULL.
            database.execSQL(query22CR);
            Log.d(LOGCAT, "challengeRequestReceived table created");

            //drop challengeRequestReceived table
            String query23CR = "DROP TABLE challengeRequestReceived_";
            database.execSQL(query23CR);
            Log.d(LOGCAT, "challengeRequestReceived_ table deleted");
        }

        if(current_version > version_old && version_old < 18){

            //funNotification table alteration
            String query20FN = "ALTER TABLE funNotification RENAME TO funNotification_";
            database.execSQL(query20FN);
            Log.d(LOGCAT, "funNotification table altered to funNotification_");

            //funNotification table creation
            String query21FN = "CREATE TABLE funNotification (funNotificationId INTEGER PRIMARY KEY, body TEXT, opponentId TEXT, userProfileImageUrl TEXT, funId TEXT, packetId TEXT, notification TEXT, notificationSent TEXT, packetIdCreatedAt TEXT, activeFunId TEXT, notificationDelivered TEXT)";
            database.execSQL(query21FN);
            Log.d(LOGCAT, "funNotification table created");

            //insert into funNotification
            String query22FN = "INSERT INTO funNotification (funNotificationId, body, opponentId, userProfileImageUrl, funId, packetId, notification, notificationSent, packetIdCreatedAt, activeFunId) SELECT funNotificationId, body, opponentId, userProfileImageUrl, funId, packetId, notification, notificationSent, packetIdCreatedAt, activeFunId FROM funNotification_";
            // activeFunId is copied here, so the old funNotification must already have it, which
            // the rebuild for target 15 provides. notificationDelivered is new and starts as NULL.
            database.execSQL(query22FN);
            Log.d(LOGCAT, "funNotification table created");

            //drop funNotification table
            String query23FN = "DROP TABLE funNotification_";
            database.execSQL(query23FN);
            Log.d(LOGCAT, "funNotification_ table deleted");


            //notification table alteration
            String query20N = "ALTER TABLE notification RENAME TO notification_";
            database.execSQL(query20N);
            Log.d(LOGCAT, "notification table altered to notification_");

            //notification table creation
            String query21N = "CREATE TABLE notification (notificationId INTEGER PRIMARY KEY, notificationName TEXT, receiverId TEXT, messageTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT, notificationSent TEXT, notificationDelivered TEXT)";
            database.execSQL(query21N);
            Log.d(LOGCAT, "notification table created");

            //insert into notification
            String query22N = "INSERT INTO notification (notificationId, notificationName, receiverId, messageTypeId, packetId, packetIdCreatedAt) SELECT notificationId, notificationName, receiverId, messageTypeId, packetId, packetIdCreatedAt FROM notification_";
            // notificationSent and notificationDelivered are not copied and are NULL on every
            // migrated row. Only the six columns from the original definition are read from
            // notification_.
            database.execSQL(query22N);
            Log.d(LOGCAT, "notification table created");

            //drop notification table
            String query23N = "DROP TABLE notification_";
            database.execSQL(query23N);
            Log.d(LOGCAT, "notification_ table deleted");
        }

        if(current_version > version_old && version_old < 19){

            //opponentProfileDetail table alteration
            String query20123 = "ALTER TABLE opponentProfileDetail RENAME TO opponentProfileDetail_";
            database.execSQL(query20123);
            Log.d(LOGCAT, "opponentProfileDetail table altered to opponentProfileDetail_");

            //opponentProfileDetail table creation
            String query21123 = "CREATE TABLE opponentProfileDetail (opponentProfileDetailId INTEGER PRIMARY KEY, userId TEXT, userName TEXT, personalText TEXT, userImageUrl TEXT, rank TEXT, totalPlayCount TEXT, totalWonCount TEXT, totalLoseCount TEXT, totalUnfinishedCount TEXT, lastPlay TEXT, funRecordWhotWithRobot TEXT, funRecordWhotWithHuman TEXT, funRecordSnakeAndLadderWithRobot TEXT, funRecordSnakeAndLadderWithHuman TEXT, funRecordDraughtWithRobot TEXT, funRecordDraughtWithHuman TEXT)";
            database.execSQL(query21123);
            Log.d(LOGCAT, "opponentProfileDetail table created");

            //insert into opponentProfileDetail
            String query22123 = "INSERT INTO opponentProfileDetail (opponentProfileDetailId, userId, userName, personalText, userImageUrl, rank, totalPlayCount, totalWonCount, totalLoseCount, totalUnfinishedCount, lastPlay, funRecordWhotWithRobot, funRecordWhotWithHuman, funRecordSnakeAndLadderWithRobot, funRecordSnakeAndLadderWithHuman) SELECT opponentProfileDetailId, userId, userName, personalText, userImageUrl, rank, totalPlayCount, totalWonCount, totalLoseCount, totalUnfinishedCount, lastPlay, funRecordWhotWithRobot, funRecordWhotWithHuman, funRecordSnakeAndLadderWithRobot, funRecordSnakeAndLadderWithHuman FROM opponentProfileDetail_";
            // The two draught record columns are new in this definition. They are NULL for copied
            // rows because only the whot and snake-and-ladder record columns are read from the old
            // table.
            database.execSQL(query22123);
            Log.d(LOGCAT, "opponentProfileDetail table created");

            //drop opponentProfileDetail table
            String query23123 = "DROP TABLE opponentProfileDetail_";
            // Dropping the renamed table last means that if any earlier statement throws, the
            // rollback restores the original opponentProfileDetail with all its rows.
            database.execSQL(query23123);
            Log.d(LOGCAT, "opponentProfileDetail_ table deleted");

        }

        if(current_version > version_old && version_old < 23){

            //userProfile columns for the full name, status and profile visibility updates
            database.execSQL("ALTER TABLE userProfile ADD COLUMN fullName TEXT");
            database.execSQL("ALTER TABLE userProfile ADD COLUMN status TEXT");
            database.execSQL("ALTER TABLE userProfile ADD COLUMN profileVisibilityId TEXT");
            Log.d(LOGCAT, "userProfile table altered");
        }
    }




    public void insertUserInitial(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("password", queryValues.get("password").replace("'", "'"));
        values.put("realUserId", queryValues.get("realUserId"));
        values.put("email", queryValues.get("email").replace("'", "'"));
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        database.insert("userProfile", null, values);
    }
    public void insertInitialArenaInfo(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("arenaLimit", queryValues.get("arenaLimit").replace("'", "'"));
        values.put("sendPosition", queryValues.get("sendPosition").replace("'", "'"));
        values.put("receivePosition", queryValues.get("receivePosition"));
        values.put("latitude", queryValues.get("latitude").replace("'", "'"));
        values.put("longitude", queryValues.get("longitude").replace("'", "'"));
        values.put("bilocateMode", "0");
        database.insert("arenaInfo", null, values);
    }

 
    public void insertUser(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("password", queryValues.get("password").replace("'", "'"));
        values.put("realUserId", queryValues.get("realUserId"));
        values.put("email", queryValues.get("email").replace("'", "'"));
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        database.insert("userProfile", null, values);
    }

    public void addChat(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("chatMessage", queryValues.get("chatMessage"));
        values.put("chatMessageSentDate", queryValues.get("chatMessageSentDate"));
        values.put("received", queryValues.get("received"));
        values.put("seen", queryValues.get("seen"));
        values.put("viewerId", queryValues.get("viewerId"));
        values.put("clear", queryValues.get("clear"));
        values.put("chatMessageSent", queryValues.get("chatMessageSent"));
        values.put("chatMessageDelivered", queryValues.get("chatMessageDelivered"));
        values.put("notification", queryValues.get("notification"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        deleteChat(queryValues.get("packetIdCreatedAt"));

        database.insert("chat", null, values);
        Log.d(LOGCAT, "added message with packet successfully");

    }

    public void addFriend(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("friendName", queryValues.get("friendName").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("presenceStatus", queryValues.get("presenceStatus"));
        values.put("lastSeenAt", queryValues.get("lastSeenAt"));
        values.put("friendRequestAcceptedSeen", queryValues.get("friendRequestAcceptedSeen"));
        values.put("lastChat", queryValues.get("lastChat").replace("'", "'"));
        values.put("countNotSeen", queryValues.get("countNotSeen"));
        values.put("chatMessageSentDate", queryValues.get("chatMessageSentDate"));
        values.put("received", queryValues.get("received"));
        values.put("seen", queryValues.get("seen"));
        values.put("messageByMe", queryValues.get("messageByMe"));
        values.put("messageByFriend", queryValues.get("messageByFriend"));
        values.put("messageSent", queryValues.get("messageSent"));
        
        database.insert("friends", null, values);
        Log.d(LOGCAT, "added friend successfully");

        if (queryValues.get("seen").equals("1")){
        }

    }
 
    public int clearFriendChat(String userID, String friendId) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("friendRequestAcceptedSeen", " ");
        values.put("lastChat", " ");
        values.put("countNotSeen", " ");
        values.put("received", " ");
        values.put("seen", " ");
        values.put("messageByMe", " ");
        values.put("messageByFriend", " ");
        values.put("messageSent", " ");

        int result = database.update("friends", values, "userId = ? AND friendId = ?",
                new String[]{String.valueOf(userID), String.valueOf(friendId)});

        return result;
    }
  public void addAppSettings(HashMap<String, String> queryValues) {
    deleteAppSettings(queryValues.get("userId"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("userId", queryValues.get("userId"));
        values.put("notificationActionId", queryValues.get("notificationActionId"));        
        database.insert("appSettings", null, values);

    }

    public void deleteArenaInfo(String userId)
    {
        Log.d(LOGCAT,"delete arena info");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM arenaInfo";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void setArenaLimit(String arenaLimit, String userId)
    {
        Log.d(LOGCAT,"set arena limit");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET arenaLimit = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{ arenaLimit, userId});
    }

    public void setArenaSendPosition(String arenaSendPosition, String userId)
    {
        Log.d(LOGCAT,"set arena send position");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET sendPosition = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{ arenaSendPosition, userId});
    }

    public void setArenaReceivePosition(String arenaReceivePosition, String userId)
    {
        Log.d(LOGCAT,"set arena receive position");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET receivePosition = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{arenaReceivePosition, userId});
    }

    public void setArenaBilocateMode(String arenaBilocateMode, String userId)
    {
        Log.d(LOGCAT,"set arena bilocate mode");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET bilocateMode = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{arenaBilocateMode, userId});
    }

    public void deleteAppSettings(String userId)
    {
        Log.d(LOGCAT,"delete arena info");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM appSettings WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

  public void deleteFriends(String userId)
    {
        Log.d(LOGCAT,"delete friends");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friends";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFriend(String friendId, String userId)
    {
        Log.d(LOGCAT,"delete friend");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friends WHERE friendId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{friendId, userId});
    }

    public void deleteFriendChat(String friendId, String userId)
    {
        Log.d(LOGCAT,"delete friend chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE userId = ? AND friendId = ? OR userId = ? AND friendId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, friendId, friendId, userId});
    }

    public HashMap<String, String> getChat(String userId, String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
       
        String selectQuery = "SELECT * FROM (SELECT * FROM chat WHERE friendId = ? AND userId = ? AND viewerId = ? AND clear = '0'" +
                "   OR friendId = ? AND userId = ? AND viewerId = ? AND clear = '0' ORDER BY chatId DESC LIMIT 50) sub ORDER BY chatId ASC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, userId, friendId, userId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("friendId", cursor.getString(2));
                    wordList.put("chatMessage", cursor.getString(3));
                    wordList.put("chatMessageSentDate", cursor.getString(4));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void setMessageSeen(String myUserId, String otherFriendId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET seen = '1' WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId, myUserId, myUserId, otherFriendId});

    }


    public void setMessageDisplayed(String otherFriendId, String packetId)
    {
        Log.d(LOGCAT,"set chat displayed");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1', seen = '1' WHERE friendId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId});

    }

    public void setMessageDisplayed( String otherFriendId)
    {
        Log.d(LOGCAT,"set chat displayed");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1', seen = '1' WHERE friendId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId});

    }

    public void setMessageSent(String friendId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageSent = '1', seen = '0' WHERE friendId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId});
    }

    public void setMessageSent(String friendId, String packetId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageSent = '1', seen = '0' WHERE friendId = ? AND packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, packetId});
    }


    public void setMessageUnSent(String friendId, String packetId)
    {
        Log.d(LOGCAT,"set chat sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageSent = '0', seen = '0' WHERE friendId = ? AND packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, packetId});
    }


    public void setMessageDelivered(String friendId, String packetId)
    {
        Log.d(LOGCAT,"set chat delivered");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1' WHERE friendId = ? AND packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, packetId});
    }

    public void setChatDelivered(String packetId)
    {
        Log.d(LOGCAT,"set chat delivered");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET chatMessageDelivered = '1' WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{packetId});
    }

  public void deleteTypingNotification(String userId)
    {
        Log.d(LOGCAT,"delete typing notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE chatMessage = 'typing'" +
                " AND userId = ? AND notification = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

  public void deleteSketchingNotification(String userId)
    {
        Log.d(LOGCAT,"delete sketching notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE chatMessage = 'sketching'" +
                " AND userId = ? AND notification = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

    public Boolean isFriendTyping(String userId) {
        Boolean isTyping = false;
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT chatMessage, notification FROM chat WHERE userId = ? ORDER BY chatId DESC LIMIT 1";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0).equals("typing") && cursor.getString(1).equals("1")) {
                        isTyping = true;
                    }
                } while (cursor.moveToNext());
            }
            else{
                isTyping = false;
            }
        } finally {
            cursor.close();
        }
        return isTyping;
    }

    public Boolean isFriendSketching(String userId) {
        Boolean isTyping = false;
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT chatMessage, notification FROM chat WHERE userId = ? ORDER BY chatId DESC LIMIT 1";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0).equals("sketching") && cursor.getString(1).equals("1")) {
                        isTyping = true;
                    }
                } while (cursor.moveToNext());
            }
            else{
                isTyping = false;
            }
        } finally {
            cursor.close();
        }
        return isTyping;
    }

    public void setCountNotSeen(String userId, String friendId, String countNotSeen)
    {
        Log.d(LOGCAT,"set count not seen");

        SQLiteDatabase database = this.getWritableDatabase();

        String updateQueryCount = "UPDATE friends SET countNotSeen = ? WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";
        Log.d("query", updateQueryCount);
        database.execSQL(updateQueryCount, new String[]{countNotSeen, friendId, userId, userId, friendId});

        String updateQuerySeen = "UPDATE friends SET seen = '1' WHERE friendId = ? AND userId = ? " +
                " OR " + " friendId = ? AND userId = ?";
        Log.d("query", updateQuerySeen);
        database.execSQL(updateQuerySeen, new String[]{friendId, userId, userId, friendId});

    }

    public HashMap<String, String> getMessageSeen(String userId, String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
       
        String selectQuery = "SELECT seen FROM friends WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, friendId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).trim().equals(""))
                        wordList.put("seen", cursor.getString(0));
                    else
                        wordList.put("seen", "0");
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getCountNotSeen(String userId, String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
       
        String selectQuery = "SELECT countNotSeen FROM friends WHERE friendId = ? AND userId = ? OR " +
                " friendId = ? AND userId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, friendId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).trim().equals(""))
                        wordList.put("countNotSeen", cursor.getString(0));
                    else
                        wordList.put("countNotSeen", "0");
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void clearChat(String userId, String friendId)
    {
        Log.d(LOGCAT,"clear chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET clear = '1' WHERE friendId = ? AND userId = ? OR friendId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{friendId, userId, userId, friendId});

        clearFriendChat(userId, friendId);
    }

    public void unclearChat(String myUserId, String otherFriendId)
    {
        Log.d(LOGCAT,"unclear chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE chat SET clear = '0' WHERE friendId = ? AND userId = ? OR friendId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{otherFriendId, myUserId, myUserId, otherFriendId});
    }

    public void deleteChatSent(String userId, String friendId)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE friendId = ? AND userId = ? AND seen = '1' OR" +
                " friendId = ? AND userId = ? AND chatMessageSent = '1' OR" +
                " friendId = ? AND userId = ? AND seen = '1' OR " +
                " friendId = ? AND userId = ? AND chatMessageSent = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{friendId, userId, friendId, userId, userId, friendId, userId, friendId});
    }

    public void deleteChatSent(String userId)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE userId = ? AND seen = '1' OR" +
                " userId = ? AND chatMessageSent = '1' OR" +
                " friendId = ? AND seen = '1' OR " +
                " friendId = ? AND chatMessageSent = '1'";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, userId, userId, userId});
    }

    public void deleteChat(String userId, String friendId, String packetId, String packetIdCreatedAt)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE userId = ? AND friendId = ? AND packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, friendId, packetId, packetIdCreatedAt});
    }

    public void deleteChat(String packetIdCreatedAt)
    {
        Log.d(LOGCAT,"delete chat");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE packetIdCreatedAt = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetIdCreatedAt});
    }

  
    public int updateUser(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("password", queryValues.get("password").replace("'", "'"));
        values.put("realUserId", queryValues.get("realUserId"));
        values.put("email", queryValues.get("email").replace("'", "'"));
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }

    public int updateUserName(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("userName", queryValues.get("userName").replace("'", "'"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }

    public int updateUserPassword(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("password", queryValues.get("password").replace("'", "'"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }

    public int updateUserRealUserId(HashMap<String, String> queryValues){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("realUserId", queryValues.get("realUserId"));

        int result = database.update("userProfile", values, "userId" + " = 1", null);

        return result;

    }


    /**
 * SQLite helper over the app's local tables; every method opens its own database handle and runs
 * one or two statements with no explicit transaction, so multi-step callers get no atomicity.
 */

    /**
     * The same single-row rule and null behaviour apply to the phone, personal text and image URL
     * updates below.
     */
    public int updateUserEmail(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("email", queryValues.get("email").replace("'", "'"));
        // Writes only the row with userId 1; the return value is the number of rows changed, 0
        // when that row does not exist yet. A missing "email" key throws NullPointerException at
        // the replace call.
        return database.update("userProfile", values, " userId = 1", null);
    }

    public int updateUserPhoneNumber(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phoneNumber", queryValues.get("phoneNumber").replace("'", "'"));
        return database.update("userProfile", values, " userId = 1", null);
    }

    public int updateUserPersonalText(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        return database.update("userProfile", values, " userId = 1", null);
    }

    public int updateUserProfileImageUrl(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("profileImageUrl", queryValues.get("profileImageUrl").replace("'", "'"));
        return database.update("userProfile", values, " userId = 1", null);
    }

    public void deleteAllChatMessage() {
        Log.d(LOGCAT, "delete all chat mesage");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllAppSettings() {
        Log.d(LOGCAT, "delete all app settings");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM appSettings";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllFriends() {
        Log.d(LOGCAT, "delete all friends");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friends";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllFriendProfile() {
        Log.d(LOGCAT, "delete all friend profile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendProfile";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteUser(String id) {
        Log.d(LOGCAT, "delete userProfile");
        SQLiteDatabase database = this.getWritableDatabase();
        // The id argument is not used; this removes every profile row except the one with userId
        // 1, which is the row the other user methods read and update.
        String deleteQuery = "DELETE FROM userProfile where userId != 1";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllUser() {
        Log.d(LOGCAT, "delete all userProfile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM userProfile";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * All four values must match exactly, so a message is identified by its sender, friend, text
     * and sent date together; every matching duplicate is removed.
     */
    public void deleteChatMessageFromDB(String userId, String friendId, String chatMessage, String chatMessageSentDate) {
        Log.d(LOGCAT, "delete chat message");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM chat WHERE friendId = ? AND userId = ? AND chatMessage = ? AND chatMessageSentDate = ?";
        Log.d("query", deleteQuery);
        // Binding order follows the placeholders: friendId comes before userId here, unlike the
        // parameter order.
        database.execSQL(deleteQuery, new String[] {friendId, userId, chatMessage.replace("'", "'"), chatMessageSentDate});
    }

    public ArrayList<HashMap<String, String>> getAllUsers() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM userProfile";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            HashMap<String, String> map = new HashMap<String, String>();

            // Each row gets its own map so the list entries do not share state; the same
            // positional column order as getInfo's is assumed.
            if (cursor.moveToFirst()) {
                do {
                    map = new HashMap<String, String>();
                    map.put("userId", cursor.getString(0));
                    map.put("userName", cursor.getString(1));
                    map.put("password", cursor.getString(2));
                    map.put("realUserId", cursor.getString(3));
                    map.put("email", cursor.getString(4));
                    map.put("phoneNumber", cursor.getString(5));
                    map.put("personalText", cursor.getString(6));
                    map.put("profileImageUrl", cursor.getString(7));
                    wordList.add(map);
                } while (cursor.moveToNext());
            }
            else {
                map.put("userId", " ");
                map.put("userName", " ");
                map.put("password", " ");
                map.put("realUserId", " ");
                map.put("email", " ");
                map.put("phoneNumber", " ");
                map.put("personalText", " ");
                map.put("profileImageUrl", " ");
            }

        }
        finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getUserInfo(String userId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // The userId argument is not used; the query always reads the row whose userId is 1, which
        // the update methods above also target.
        String selectQuery = "SELECT * FROM userProfile where userId = 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {

            if (cursor.moveToFirst()) {
                // Columns are read by position, so the userProfile column order must stay userId,
                // userName, password, realUserId, email, phoneNumber, personalText,
                // profileImageUrl; if several rows match, the last one read fills the map.
                do {
                    wordList.put("userId", cursor.getString(0));
                    wordList.put("userName", cursor.getString(1));
                    wordList.put("password", cursor.getString(2));
                    wordList.put("realUserId", cursor.getString(3));
                    wordList.put("email", cursor.getString(4));
                    wordList.put("phoneNumber", cursor.getString(5));
                    wordList.put("personalText", cursor.getString(6));
                    wordList.put("profileImageUrl", cursor.getString(7));
                } while (cursor.moveToNext());
            }
            else {
                wordList.put("userId", "");
                wordList.put("userName", "Player");
                wordList.put("password", "");
                wordList.put("realUserId", "");
                wordList.put("email", "");
                wordList.put("phoneNumber", "");
                wordList.put("personalText", "I Love Playing!");
                wordList.put("profileImageUrl", "");
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getFriendProfile(String friendId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friendProfile WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {friendId});
        try {

            // Reading starts at column 1, so column 0 of friendProfile is taken to be a separate
            // key column not returned to callers.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("friendId", cursor.getString(1));
                    wordList.put("friendName", cursor.getString(2));
                    wordList.put("friendPersonalText", cursor.getString(3));
                    wordList.put("friendPresenceStatus", cursor.getString(4));
                    wordList.put("friendLastSeenAt", cursor.getString(5));
                    wordList.put("friendProfileImageUrl", cursor.getString(6));
                } while (cursor.moveToNext());
            }
            else {
                wordList.put("friendId", friendId);
                wordList.put("friendName", "");
                wordList.put("friendPersonalText", "");
                wordList.put("friendPresenceStatus", "");
                wordList.put("friendLastSeenAt", "");
                wordList.put("friendProfileImageUrl", "");
            }
        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    public void setFriendProfile(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only friendName is passed through replace, so a missing friendName throws
        // NullPointerException while the other missing keys are stored as null.
        values.put("friendId", queryValues.get("friendId"));
        values.put("friendName", queryValues.get("friendName").replace("'", "'"));
        values.put("friendPersonalText", queryValues.get("friendPersonalText"));
        values.put("friendPresenceStatus", queryValues.get("friendPresenceStatus"));
        values.put("friendLastSeenAt", queryValues.get("friendLastSeenAt"));
        values.put("friendProfileImageUrl", queryValues.get("friendProfileImageUrl"));
        // insert does not check for an existing friendId, so calling this twice for one friend
        // gives two rows; getFriendProfile then returns the last row read.
        database.insert("friendProfile", null, values);
    }

    public void deleteFriendProfile() {
        Log.d(LOGCAT, "delete friend Profile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendProfile";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFriendProfile(String friendId) {
        Log.d(LOGCAT, "delete friend Profile");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendProfile WHERE friendId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {friendId});
    }

    public void updateFriendName(String name, String friendId) {
        Log.d(LOGCAT, "update friend name");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateFriendNameQuery = "UPDATE friendProfile SET friendName = ? WHERE friendId = ?";
        Log.d("query", updateFriendNameQuery);
        database.execSQL(updateFriendNameQuery, new String[] {name.replace("'", "'"), friendId});
    }

    public void updateFriendPersonalText(String personalText, String friendId) {
        Log.d(LOGCAT, "update friend personalText");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateFriendPersonalTextQuery = "UPDATE friendProfile SET friendPersonalText = ? WHERE friendId = ?";
        Log.d("query", updateFriendPersonalTextQuery);
        database.execSQL(updateFriendPersonalTextQuery, new String[] {personalText.replace("'", "'"), friendId});
    }

    /**
     * The new URL is written to both friendProfile and friends so the two tables show the same
     * picture; the two statements run separately, so a failure in the second leaves them out of
     * step.
     */
    public void updateFriendProfileImageUrl(String profileImageUrl, String friendId) {
        Log.d(LOGCAT, "update friend profileImageUrl");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateFriendProfileImageUrlQuery1 = "UPDATE friendProfile SET friendProfileImageUrl = ? WHERE friendId = ?";
        Log.d("query", updateFriendProfileImageUrlQuery1);
        database.execSQL(updateFriendProfileImageUrlQuery1, new String[] {profileImageUrl, friendId});

        String updateFriendProfileImageUrlQuery2 = "UPDATE friends SET profileImageUrl = ? WHERE friendId = ?";
        Log.d("query", updateFriendProfileImageUrlQuery2);
        database.execSQL(updateFriendProfileImageUrlQuery2, new String[] {profileImageUrl, friendId});
    }

    public HashMap<String, String> getJoinedChatRoom() {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM joinedChatRoom";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {

            // An empty table yields a map holding a single space under chatRoomId, which
            // insertJoinedChatRoom tests for; with several rows the loop keeps overwriting the
            // key, so the last row read wins.
            if (cursor.getCount() < 1) {
                wordList.put("chatRoomId", " ");
            }
            else if (cursor.moveToFirst()) {
                do {
                    wordList.put("chatRoomId", cursor.getString(0));
                } while (cursor.moveToNext());
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    public void deleteJoinedChatRoom() {
        Log.d(LOGCAT, "delete joined chat room");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM joinedChatRoom";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void updateJoinedChatRoom(String chatRoomId) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Has no WHERE clause, so every row in joinedChatRoom takes the new id; on an empty table
        // it changes nothing, which is why insertJoinedChatRoom inserts first when the table is
        // empty.
        String updateJoinedChatRoomQuery = "UPDATE joinedChatRoom SET chatRoomId = ?";
        Log.d("query", updateJoinedChatRoomQuery);
        database.execSQL(updateJoinedChatRoomQuery, new String[] {chatRoomId});
    }

    public void insertJoinedChatRoom(String chatRoomId) {
        // " " marks an empty joinedChatRoom table
        if (" ".equals(getJoinedChatRoom().get("chatRoomId"))) {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("chatRoomId", chatRoomId);
            database.insert("joinedChatRoom", null, values);
        }
        else {
            updateJoinedChatRoom(chatRoomId);
        }
    }

    /**
     * Inserts one counter row from the map; a missing key is stored as null.
     */
    public void initializeMessageNotificationCount(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notificationId", queryValues.get("notificationId"));
        values.put("countNotSeen", queryValues.get("countNotSeen"));
        database.insert("messageNotification", null, values);
    }

    /**
     * Seeds four counters with ids "1" to "4", each starting at "0". The same ContentValues object
     * is reused, which works because each put overwrites the previous value before the next
     * insert. Calling this again without clearing the table first adds another set of rows unless
     * the schema rejects duplicates.
     */
    public void initializeMessageNotificationCount() {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notificationId", "1");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        values.put("notificationId", "2");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        values.put("notificationId", "3");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        values.put("notificationId", "4");
        values.put("countNotSeen", "0");
        database.insert("messageNotification", null, values);

        Log.d(LOGCAT, "initialized message notification successfully");

    }

    public void deleteAllMessageNotificationCount() {
        Log.d(LOGCAT, "delete all message notification count");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM messageNotification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Only rows whose notificationId matches are changed; an id that was never initialized updates
     * nothing and reports no error.
     */
    public void setMessageNotificationCount(String messageNotificationId, String countNotSeen) {
        Log.d(LOGCAT, "set message notification count");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE messageNotification SET countNotSeen = ? WHERE notificationId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {countNotSeen, messageNotificationId});
    }

    public void updatePeopleInArena(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("appUserId", queryValues.get("appUserId"));
        values.put("userId", queryValues.get("userId"));
        // userName and personalText must be present or replace throws NullPointerException; the
        // other fields may be missing and are stored as null.
        values.put("userName", queryValues.get("userName").replace("'", "'"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("personalText", queryValues.get("personalText").replace("'", "'"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("distance", queryValues.get("distance"));
        values.put("friend", queryValues.get("friend"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        // Always adds a new row; repeated calls for the same person leave several rows unless
        // deletePeopleInArena is called first.
        database.insert("peopleInArena", null, values);
    }

    public void deleteAllPeopleInArena() {
        Log.d(LOGCAT, "delete people in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM peopleInArena";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deletePeopleInArena(String userId) {
        Log.d(LOGCAT, "delete people in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM peopleInArena WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {userId});
    }

    public HashMap<String, String> getPeopleInArena(String userId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Filters on appUserId, whereas deletePeopleInArena filters on userId; the two columns are
        // different.
        String selectQuery = "SELECT * FROM peopleInArena WHERE appUserId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {userId});
        try {

            // With no match the map stays empty; with several matches the last row read wins.
            // Reading starts at column 1, following the peopleInArena column order.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("appUserId", cursor.getString(1));
                    wordList.put("userId", cursor.getString(2));
                    wordList.put("userName", cursor.getString(3));
                    wordList.put("profileImageUrl", cursor.getString(4));
                    wordList.put("personalText", cursor.getString(5));
                    wordList.put("latitude", cursor.getString(6));
                    wordList.put("longitude", cursor.getString(7));
                    wordList.put("distance", cursor.getString(8));
                    wordList.put("friend", cursor.getString(9));
                    wordList.put("lastUpdatedAt", cursor.getString(10));
                } while (cursor.moveToNext());
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    /**
     * Despite the name this always inserts a new row; the overload below does the in-place update
     * for one mediaId and userId pair.
     */
    public void updateMeGalleryMedia(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("mediaId", queryValues.get("mediaId"));
        values.put("description", queryValues.get("description").replace("'", "'"));
        values.put("visibilityId", queryValues.get("visibilityId"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("portedFromUserId", queryValues.get("portedFromUserId"));
        values.put("addedAt", queryValues.get("addedAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("numberOfPort", queryValues.get("numberOfPort"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        database.insert("meGalleryMedia", null, values);
    }

    public void updateMeGalleryMedia(String userId, String mediaId, String description, String visibilityId, String mediaTypeId, String portedFromUserId, String addedAt, String lastUpdatedAt, String numberOfPort, String mediaUrl) {
        Log.d(LOGCAT, "update me gallery media");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateMeGalleryMediaQuery = "UPDATE meGalleryMedia SET description = ? , visibilityId = ? , mediaTypeId = ?, portedFromUserId = ?, addedAt = ?, lastUpdatedAt = ? , numberOfPort = ? , mediaUrl = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateMeGalleryMediaQuery);
        // Every argument has replace called on it, so none of them may be null; the last two
        // values bind to the WHERE clause as mediaId, then userId.
        database.execSQL(updateMeGalleryMediaQuery, new String[] {description.replace("'", "'"), visibilityId.replace("'", "'"), mediaTypeId.replace("'", "'"), portedFromUserId.replace("'", "'"), addedAt.replace("'", "'"), lastUpdatedAt.replace("'", "'"), numberOfPort.replace("'", "'"), mediaUrl.replace("'", "'"), mediaId, userId});
    }

    public void updateMeGalleryMediaDescription(String description, String mediaId, String userId) {
        Log.d(LOGCAT, "update me gallery media description");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateMeGalleryMediaDescription = "UPDATE meGalleryMedia SET description = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateMeGalleryMediaDescription);
        database.execSQL(updateMeGalleryMediaDescription, new String[] {description.replace("'", "'"), mediaId, userId});
    }

    public void updateMeGalleryMediaVisibilityId(String visibilityId, String mediaId, String userId) {
        Log.d(LOGCAT, "update me gallery media visibility id");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateMeGalleryMediaVisibility = "UPDATE meGalleryMedia SET visibilityId = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateMeGalleryMediaVisibility);
        database.execSQL(updateMeGalleryMediaVisibility, new String[] {visibilityId, mediaId, userId});
    }

    public void deleteAllMeGalleryMedia() {
        Log.d(LOGCAT, "delete me gallery media");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM meGalleryMedia";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteMeGalleryMedia(String mediaId) {
        Log.d(LOGCAT, "delete me gallery media");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on mediaId alone, so rows with that mediaId under any userId are removed.
        String deleteQuery = "DELETE FROM meGalleryMedia WHERE mediaId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {mediaId});
    }

    public HashMap<String, String> getMeGalleryMedia(String userId) {
        HashMap<String, String> wordList;
        wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM meGalleryMedia WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {userId});
        try {

            // Only one media item comes back: with several rows for the user, each row overwrites
            // the map and the last one read is returned. An empty result gives an empty map.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("mediaId", cursor.getString(2));
                    wordList.put("description", cursor.getString(3));
                    wordList.put("visibilityId", cursor.getString(4));
                    wordList.put("mediaTypeId", cursor.getString(5));
                    wordList.put("portedFromUserId", cursor.getString(6));
                    wordList.put("addedAt", cursor.getString(7));
                    wordList.put("lastUpdatedAt", cursor.getString(8));
                    wordList.put("numberOfPort", cursor.getString(9));
                    wordList.put("mediaUrl", cursor.getString(10));
                } while (cursor.moveToNext());
            }

        }
        finally{
            cursor.close();
        }
        return wordList;
    }

    /**
     * description and friendName must be present or replace throws NullPointerException; every
     * call adds a new galleryUpdate row.
     */
    public void updateGalleryUpdate(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("mediaId", queryValues.get("mediaId"));
        values.put("description", queryValues.get("description").replace("'", "'"));
        values.put("visibilityId", queryValues.get("visibilityId"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("portedFromUserId", queryValues.get("portedFromUserId"));
        values.put("addedAt", queryValues.get("addedAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("numberOfPort", queryValues.get("numberOfPort"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("friendName", queryValues.get("friendName").replace("'", "'"));
        values.put("friendProfileImageUrl", queryValues.get("friendProfileImageUrl"));
        database.insert("galleryUpdate", null, values);
    }




    /**
 * Helper for the app's local SQLite tables. Every read below returns a single flat map, so a
 * caller sees at most one row per call.
 */


    //GALLERY UPDATE

    public void updateGalleryUpdate(String userId,String mediaId,String description,String visibilityId,String mediaTypeId,String portedFromUserId,String addedAt,String lastUpdatedAt,String numberOfPort,String mediaUrl)
    {
        Log.d(LOGCAT, "update gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateGalleryUpdateQuery = "UPDATE galleryUpdate SET description = ? , visibilityId = ? , mediaTypeId = ?, portedFromUserId = ? , addedAt = ? , lastUpdatedAt = ? , numberOfPort = ? , mediaUrl = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateGalleryUpdateQuery);
        // The WHERE values are the last two bind arguments, so their order must match the two
        // placeholders after WHERE: mediaId first, then userId.
        database.execSQL(updateGalleryUpdateQuery, new String[]{description.replace("'","'"), visibilityId.replace("'","'"), mediaTypeId.replace("'","'"),  portedFromUserId.replace("'","'"), addedAt.replace("'","'"), lastUpdatedAt.replace("'","'"), numberOfPort.replace("'","'"), mediaUrl.replace("'","'"), mediaId, userId});
    }

    public void updateGalleryUpdateNumberOfPort(String numberOfPort,String mediaId,String userId)
    {
        Log.d(LOGCAT, "update gallery update number of port");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateGalleryUpdateNumberOfPortQuery = "UPDATE galleryUpdate SET numberOfPort = ? WHERE mediaId = ? AND userId = ?";
        Log.d("query", updateGalleryUpdateNumberOfPortQuery);
        // This changes only numberOfPort for the row matching both mediaId and userId. If no row
        // matches, nothing is written and nothing is inserted.
        database.execSQL(updateGalleryUpdateNumberOfPortQuery, new String[]{numberOfPort, mediaId, userId});
    }

    public void deleteAllGalleryUpdate()
    {
        Log.d(LOGCAT, "delete me gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM galleryUpdate";
        Log.d("query", deleteQuery);
        // This removes every galleryUpdate row for every user, not only the current one.
        database.execSQL(deleteQuery);
    }

    public void deleteGalleryUpdate(String mediaId )
    {
        Log.d(LOGCAT, "delete me gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM galleryUpdate WHERE mediaId = ?";
        Log.d("query", deleteQuery);
        // This deletes by mediaId alone, so matching rows are removed whichever userId they belong
        // to.
        database.execSQL(deleteQuery,new String[]{mediaId});
    }

    /**
     * This reads a page of a user's gallery rows. The map keys are overwritten on each row, so
     * only the last row of the page is returned; an empty page gives an empty map.
     */
    public HashMap<String, String> getGalleryUpdate(int userId, int startRow,int numberOfRowToFetch) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // In SQLite, "LIMIT a , b" means skip a rows and then return b rows. For example, startRow
        // 20 with numberOfRowToFetch 10 reads rows 21 to 30. The ORDER BY is on the same userId
        // that the WHERE filters on, so it does not fix the order within the page.
        String selectQuery = "SELECT * FROM galleryUpdate WHERE userId = ? ORDER BY userId limit ? , ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userId), String.valueOf(startRow),String.valueOf(numberOfRowToFetch)});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // These are positional column indexes, starting at 1, so column 0 is skipped.
                    // They must stay in step with the table's column order, or the values land
                    // under the wrong keys.
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("mediaId", cursor.getString(2));
                    wordList.put("description", cursor.getString(3));
                    wordList.put("visibilityId", cursor.getString(4));
                    wordList.put("mediaTypeId", cursor.getString(5));
                    wordList.put("portedFromUserId", cursor.getString(6));
                    wordList.put("addedAt", cursor.getString(7));
                    wordList.put("lastUpdatedAt", cursor.getString(8));
                    wordList.put("numberOfPort", cursor.getString(9));
                    wordList.put("mediaUrl", cursor.getString(10));
                    wordList.put("friendId", cursor.getString(11));
                    wordList.put("friendName", cursor.getString(12));
                    wordList.put("friendProfileImageUrl", cursor.getString(13));
                } while (cursor.moveToNext());
            }
        }
        finally
        {
            // The cursor is closed in finally so it is released even if a getString call throws.
            cursor.close();
        }

        return wordList;
    }

    //FRIEND REQUESTS

    public void addFriendRequests(String userId, String friendId, String friendName, String friendProfileImageUrl)
    {
        // This local map shadows the field of the same name, so the field is neither read nor
        // changed here.
        queryValues.put("userId", userId);
        queryValues.put("friendId", friendId);
        queryValues.put("friendName",friendName);
        queryValues.put("friendProfileImageUrl", friendProfileImageUrl);
        // The insert happens only when no row already exists for this friendId and userId pair, so
        // calling this twice adds one row. The check and the insert are separate statements.
        if(!checkIfFriendRequestExists(friendId,userId))
        {
            this.addFriendRequests(queryValues);
        }


    }

    /**
     * This inserts without a duplicate check. A missing "friendName" key makes the replace call
     * throw before anything is written.
     */
    public void addFriendRequests(HashMap<String, String> queryValues) {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", queryValues.get("userId"));
            values.put("friendId", queryValues.get("friendId"));
            values.put("friendName", queryValues.get("friendName").replace("'","'"));
            values.put("friendProfileImageUrl",queryValues.get("friendProfileImageUrl"));
            database.insert("friendRequests", null, values);

    }


    public void deleteAllFriendRequests()
    {
        Log.d(LOGCAT, "delete friend Requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendRequests";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFriendRequest(String friendId)
    {
        Log.d(LOGCAT, "delete friend Requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendRequests WHERE friendId = ?";
        Log.d("query", deleteQuery);
        // This deletes by friendId alone, across all userIds.
        database.execSQL(deleteQuery, new String[]{friendId});
    }

    /**
     * Only the last matching request survives in the returned map. If there are no requests, the
     * map is empty rather than holding default values.
     */
    public HashMap<String, String> getFriendRequests(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friendRequests WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // The indexes start at 2, so the first two columns are not copied into the
                    // map.
                    wordList.put("friendId", cursor.getString(2));
                    wordList.put("friendName", cursor.getString(3));
                    wordList.put("friendProfileImageUrl", cursor.getString(4));
                } while (cursor.moveToNext());
            }
        }
        finally
        {
            cursor.close();
        }
        return wordList;
    }


    public boolean checkIfFriendRequestExists(String friendId,String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // SELECT 1 only tests whether a row exists. The answer is whether the cursor has a first
        // row.
        String selectQuery = "SELECT 1 FROM friendRequests WHERE friendId = ? AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId,userId});
        try {
            boolean exists = cursor.moveToFirst();
            return exists;
        } finally {
            cursor.close();
        }
    }

    //FLAGS IN ARENA

    public void updateFlagsInArena(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("appUserId", queryValues.get("appUserId"));
        values.put("flagId", queryValues.get("flagId"));
        values.put("flagTypeId",queryValues.get("flagTypeId"));
        values.put("flagTypeName",queryValues.get("flagTypeName"));
        values.put("flagKindId",queryValues.get("flagKindId"));
        values.put("flagKindName",queryValues.get("flagKindName"));
        values.put("flagTag",queryValues.get("flagTag"));
        values.put("flagDescription",queryValues.get("flagDescription"));
        values.put("latitude",queryValues.get("latitude"));
        values.put("longitude",queryValues.get("longitude"));
        values.put("mountedAt",queryValues.get("mountedAt"));
        values.put("lastUpdatedAt",queryValues.get("lastUpdatedAt"));
        values.put("distance", queryValues.get("distance"));
        values.put("status", queryValues.get("status"));
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("personalText", queryValues.get("personalText"));
        // Calling this repeatedly for the same flagId adds duplicate rows, because there is no
        // existence check here.
        database.insert("flagsInArena", null, values);
    }

    public void deleteAllFlagsInArena()
    {
        Log.d(LOGCAT, "delete flags in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM flagsInArena";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFlagsInArena(String flagId)
    {
        Log.d(LOGCAT, "delete flags in arena");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM flagsInArena WHERE flagId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{flagId});
    }

    /**
     * This filters on appUserId, not userId; userId is a separate column copied at index 15. Only
     * the last matching flag is returned.
     */
    public HashMap<String, String> getFlagsInArena(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM flagsInArena WHERE appUserId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // Indexes 1 to 18 must follow the table's column order exactly, matching the
                    // keys written in updateFlagsInArena.
                    wordList.put("appUserId", cursor.getString(1));
                    wordList.put("flagId", cursor.getString(2));
                    wordList.put("flagTypeId", cursor.getString(3));
                    wordList.put("flagTypeName", cursor.getString(4));
                    wordList.put("flagKindId", cursor.getString(5));
                    wordList.put("flagKindName", cursor.getString(6));
                    wordList.put("flagTag", cursor.getString(7));
                    wordList.put("flagDescription", cursor.getString(8));
                    wordList.put("latitude", cursor.getString(9));
                    wordList.put("longitude", cursor.getString(10));
                    wordList.put("mountedAt", cursor.getString(11));
                    wordList.put("lastUpdatedAt", cursor.getString(12));
                    wordList.put("distance", cursor.getString(13));
                    wordList.put("status", cursor.getString(14));
                    wordList.put("userId", cursor.getString(15));
                    wordList.put("userName", cursor.getString(16));
                    wordList.put("profileImageUrl", cursor.getString(17));
                    wordList.put("personalText", cursor.getString(18));
                } while (cursor.moveToNext());
            }
        }
        finally
        {
            cursor.close();
        }
        return wordList;
    }

    //MESSAGE NOTIFICATION

    public HashMap<String, String> getMessageNotificationCount(String messageNotificationId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM messageNotification WHERE notificationId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{messageNotificationId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // Here the indexes start at 0, unlike the other readers. With several rows,
                    // the last one wins.
                    wordList.put("messageNotificationId", cursor.getString(0));
                    wordList.put("notificationId", cursor.getString(1));
                    wordList.put("countNotSeen", cursor.getString(2));
                } while (cursor.moveToNext());
            }
            else
            {
                // When there is no row, this returns "0" counts with the requested id, so callers
                // always get all three keys.
                wordList.put("messageNotificationId", "0");
                wordList.put("notificationId", messageNotificationId);
                wordList.put("countNotSeen", "0");
            }
        }
        finally
        {
            cursor.close();
        }
        return wordList;
    }

    /**
     * This returns at most one row: the unsent chat with the highest chatId. Any exception,
     * including one thrown while opening the database, yields whatever map was built so far, which
     * may be empty.
     */
    public HashMap<String, String> getUnsentMessages() {
        HashMap<String, String> wordList = new HashMap<String, String>();

        try
        {
            SQLiteDatabase database = this.getReadableDatabase();
            // chatMessageSent is compared as the text '0', matching the string values stored
            // elsewhere in this class.
            String selectQuery = "SELECT * FROM chat WHERE chatMessageSent = '0' ORDER BY chatId DESC LIMIT 1";
            Cursor cursor = database.rawQuery(selectQuery, null);
            try
            {
                // The cursor starts before the first row, so moveToNext inside this block reads
                // the first row.
                if(cursor.getCount() > 0) {
                    while(cursor.moveToNext()){

                        // The date is the chatMessageSentDate column, as addChat stores it.
                        String strChatMessageSentDate = cursor.getString(4);
                        wordList.put("chatId", cursor.getString(0));
                        wordList.put("userId", cursor.getString(1));
                        wordList.put("friendId", cursor.getString(2));
                        wordList.put("chatMessage", cursor.getString(3));
                        wordList.put("chatMessageSentDate", strChatMessageSentDate);
                        wordList.put("received", cursor.getString(5));
                        wordList.put("seen", cursor.getString(6));
                        wordList.put("viewerId", cursor.getString(7));
                        wordList.put("clear", cursor.getString(8));
                        wordList.put("chatMessageSent", cursor.getString(9));
                        wordList.put("chatMessageDelivered", cursor.getString(10));
                        wordList.put("notification", cursor.getString(11));
                        wordList.put("packetId", cursor.getString(12));
                    }
                }
            }
            catch(Exception e)
            {
                return wordList;
            }
            finally
            {
                cursor.close();
            }
        }
        catch(Exception e)
        {

        }
        // If the query finds nothing, this returns an empty map.
        return wordList;
    }

    //LATITUDE AND LONGITUDE
    public void updateLatitudeAndLongitude(String latitude,String longitude,String userId)
    {
        Log.d(LOGCAT, "update Latitude and Longitude");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE arenaInfo SET latitude = ?, longitude = ? WHERE userId = ?";
        Log.d("query", deleteQuery);
        // This is an UPDATE only. If the user has no arenaInfo row yet, it changes nothing, and
        // addLatitudeAndLongitude must be called first.
        database.execSQL(deleteQuery, new String[]{latitude,longitude,userId});
    }

    public void addLatitudeAndLongitude(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("userId", queryValues.get("userId"));
        // This has no existence check, so a second call for the same userId adds a second
        // arenaInfo row.
        database.insert("arenaInfo", null, values);
    }

    public HashMap<String, String> getLatitudeAndLongitude(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM arenaInfo WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // Latitude and longitude are read from positional columns 5 and 6. If the user
                    // has several rows, the last one wins.
                    wordList.put("latitude", cursor.getString(5));
                    wordList.put("longitude", cursor.getString(6));
                } while (cursor.moveToNext());
            }
            else
            {
                // When no row exists, the defaults are the strings "0" and "0", so callers always
                // get both keys.
                wordList.put("latitude", "0");
                wordList.put("longitude", "0");
            }
        }
        finally
        {
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getBilocateMode(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM arenaInfo WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    // bilocateMode is read from column 7 of the same arenaInfo row as the
                    // coordinates.
                    wordList.put("bilocateMode", cursor.getString(7));
                } while (cursor.moveToNext());
            }
            else
            {
                // When there is no row, this returns an empty string rather than a missing key.
                wordList.put("bilocateMode", "");
            }
        }
        finally
        {
            cursor.close();
        }

        return wordList;
    }


    //WHOT CARDS
    public void addWhotCards(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A card whose id starts with "ne_" and whose holder is "m" is silently not stored; every
        // other combination is inserted. A missing cardId or cardHolderId key makes this throw.
        if(!(queryValues.get("cardId").startsWith("ne_") && queryValues.get("cardHolderId").equals("m"))) {
            System.out.println("inserting: "+queryValues.get("cardId")+" for "+queryValues.get("cardHolderId"));
            values.put("cardId", queryValues.get("cardId"));
            values.put("cardHolderId", queryValues.get("cardHolderId"));
            values.put("activeFunId", queryValues.get("activeFunId"));
            database.insert("whotCards", null, values);
        }
    }




    public boolean checkIfWhotPlayerExists(String userId,String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId,activeFunId});
        try {
            boolean exists = cursor.moveToFirst();
            return exists;
        } finally {
            cursor.close();
        }
    }

    public void addWhotCard(String playTurn,HashMap<String, String> queryValues,String activeFunId) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // This finds every player with the given turn in this game. One card row is inserted per
        // matching player, so zero matches insert nothing.
        String selectQuery = "SELECT * FROM whotPlayers WHERE playTurn = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn,activeFunId});
        try {
            if(cursor.moveToFirst())
            {
                do {
                    System.out.println("inserting: "+queryValues.get("cardId")+" for "+cursor.getString(1));
                    // The same ContentValues is refilled on each pass, so each insert carries only
                    // the current player's holder id.
                    values.put("cardId", queryValues.get("cardId"));
                    // Column 1 of whotPlayers is used as the card holder id.
                    values.put("cardHolderId", cursor.getString(1));
                    values.put("activeFunId", activeFunId);
                    database.insert("whotCards", null, values);
                } while (cursor.moveToNext());
            }

        }
        finally
        {
            cursor.close();
        }
    }



    public void deleteWhotCard(String cardId,String cardHolderId,String activeFunId)
    {
        Log.d(LOGCAT, "delete whot card");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards WHERE cardId = ? AND cardHolderId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // All three keys must match, so the same card held by another holder or in another game is
        // left alone.
        database.execSQL(deleteQuery, new String[]{cardId,cardHolderId,activeFunId});
    }

    /**
     * This moves a card by deleting the old row and then adding the new one, without a
     * transaction. If the target falls under the "ne_"/"m" rule in addWhotCards, the card is
     * removed and not re-added.
     */
    public void setWhotCard(String cardIdFrom,String cardIdTo,String cardHolderIdFrom,String cardHolderIdTo,String activeFunId){
        Log.d(LOGCAT,"set game card");
        deleteWhotCard(cardIdFrom,cardHolderIdFrom,activeFunId);
        queryValues.put("cardId",cardIdTo);
        queryValues.put("cardHolderId",cardHolderIdTo);
        queryValues.put("activeFunId",activeFunId);
        addWhotCards(queryValues);
    }



    //FUN NOTIFICATIONS
    public void addFunNotification(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("body", queryValues.get("body"));
        values.put("opponentId", queryValues.get("opponentId"));
        values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
        values.put("funId", queryValues.get("funId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("notification", queryValues.get("notification"));
        // New fun notifications always start with notificationSent and notificationDelivered set
        // to "0", whatever the caller passes.
        values.put("notificationSent", "0");
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("notificationDelivered", "0");
        database.insert("funNotification", null, values);
    }


    public void deleteAllFunNotification()
    {
        Log.d(LOGCAT, "delete fun notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funNotification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteFunNotification(String packetId)
    {
        Log.d(LOGCAT, "delete fun Notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funNotification WHERE packetId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetId});
    }

    /**
     * The placeholders are in the order packetIdCreatedAt then packetId, so the argument array
     * follows that order.
     */
    public void deleteFunNotification(String packetId,String packetIdCreatedAt)
    {
        Log.d(LOGCAT, "delete fun Notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funNotification WHERE packetIdCreatedAt = ? AND packetId = ?";
        Log.d("query", deleteQuery);
        // This narrows the delete to one packet creation time, unlike the single-argument
        // overload, which removes every row with that packetId.
        database.execSQL(deleteQuery, new String[]{packetIdCreatedAt,packetId});
    }




    //NOTIFICATIONS
    public void addNotification(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notificationName", queryValues.get("notificationName"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("messageTypeId", queryValues.get("messageTypeId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        // Both status flags start at "0" regardless of the contents of queryValues.
        values.put("notificationSent", "0");
        values.put("notificationDelivered", "0");
        database.insert("notification", null, values);
    }



    public void deleteAllNotification()
    {
        Log.d(LOGCAT, "delete all notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM notification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteNotification(String packetId)
    {
        Log.d(LOGCAT, "delete notification");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM notification WHERE packetId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetId});
    }

    public void deleteNotification(String packetId,String packetIdCreatedAt)
    {
        Log.d(LOGCAT, "delete notification");
        SQLiteDatabase database = this.getWritableDatabase();
        // The argument order matches the placeholders: the creation time first, then packetId.
        String deleteQuery = "DELETE FROM notification WHERE packetIdCreatedAt = ? AND packetId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{packetIdCreatedAt,packetId});
    }

    public boolean checkIfChatDelivered(String packetId,String packetIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // This is true only when a chat row with this exact packetId and creation time has
        // chatMessageDelivered stored as the text '1'.
        String selectQuery = "SELECT 1 FROM chat WHERE chatMessageDelivered = '1' AND packetId = ? AND packetIdCreatedAt = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{packetId,packetIdCreatedAt});
        try {
            boolean exists = cursor.moveToFirst();
            return exists;
        } finally {
            cursor.close();
        }
    }


    /**
 * SQLite helper for the game tables (whot cards, players, moves, funs, notifications, challenges,
 * counters). Every value is bound and stored as a String, and flags such as notificationSent and
 * cardSent hold the text '0' or '1'.
 */

    /**
     * True only when a delivered row exists for exactly this packetId and creation time. The
     * cursor is closed on every path.
     */
    public boolean checkIfFunNotificationDelivered(String packetId, String packetIdCreatedAt) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM funNotification WHERE " +
                "notificationDelivered = '1' AND packetId = ? AND packetIdCreatedAt = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { packetId, packetIdCreatedAt });
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }

    }

    /**
     * Same check as above against the notification table.
     */
    public boolean checkIfNotificationDelivered(String packetId, String packetIdCreatedAt) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM notification WHERE " +
                "notificationDelivered = '1' AND packetId = ? AND packetIdCreatedAt = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { packetId, packetIdCreatedAt });
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }

    }

    public void setNotificationUnSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notification SET notificationSent = '0' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    public void setNotificationSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notification SET notificationSent = '1' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    /**
     * Matches on packetId alone, so every creation time of that packet is marked delivered.
     */
    public void setNotificationDelivered(String packetId) {
        Log.d(LOGCAT,"set notification delivered");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notification SET notificationDelivered = '1' WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId });

    }

    public void setFunNotificationUnSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set fun notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE funNotification SET notificationSent = '0' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    public void setFunNotificationSent(String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT,"set fun notification sent");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE funNotification SET notificationSent = '1' WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId, packetIdCreatedAt });

    }

    /**
     * Like setNotificationDelivered, every row with this packetId is marked, whatever
     * packetIdCreatedAt is.
     */
    public void setFunNotificationDelivered(String packetId) {
        Log.d(LOGCAT,"set fun notification delivered");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE funNotification SET notificationDelivered = '1' WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] { packetId });

    }

    /**
     * Inserts a played card, always as unsent (cardSent '0'). Keys absent from queryValues are
     * stored as NULL. insert returns -1 on failure, and that result is not checked.
     */
    public void addWhotCardsPlayed(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("playerId", queryValues.get("playerId"));
        values.put("playTurn", queryValues.get("playTurn"));
        values.put("playerCardAmount", queryValues.get("playerCardAmount"));
        values.put("cardId", queryValues.get("cardId"));
        values.put("funId", queryValues.get("funId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("userName", queryValues.get("userName"));
        values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
        values.put("market", queryValues.get("market"));
        values.put("notification", queryValues.get("notification"));
        values.put("messageTypeId", queryValues.get("messageTypeId"));
        values.put("cardSent", "0");
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("activeFunId", queryValues.get("activeFunId"));

        database.insert("whotCardsPlayed", null, values);
    }

    public void deleteWhotCardsPlayed(String activeFunId) {

        Log.d(LOGCAT,"delete game cards played");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCardsPlayed WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { activeFunId });

    }

    public void deleteAllWhotCardsPlayed() {

        Log.d(LOGCAT,"delete game cards played");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCardsPlayed";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);

    }

    public void deleteWhotCardsPlayed(String cardId, String packetId, String activeFunId) {

        Log.d(LOGCAT,"delete game cards played");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCardsPlayed WHERE cardId = ? AND packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { cardId, packetId, activeFunId });

    }

    public void setWhotCardsPlayedSent(String cardId, String packetId, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET cardSent = '1' WHERE cardId = ? AND packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { cardId, packetId, activeFunId });

    }

    /**
     * Marks every card of the packet in this match as sent, not one card.
     */
    public void setWhotCardsPlayedSent(String packetId, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET cardSent = '1' WHERE packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { packetId, activeFunId });

    }

    public void setWhotCardsPlayedSentByCreatedAt(String packetId, String packetIdCreatedAt, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET cardSent = '1' WHERE packetIdCreatedAt = ? AND packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { packetIdCreatedAt, packetId, activeFunId });

    }

    /**
     * Moves the newest played row of this player over to a new packetId and packetIdCreatedAt, and
     * marks it unsent again. The old packetId is looked up before the update runs, so the lookup
     * has to come first. Every row of the match sharing that old packetId is changed, not only the
     * newest one.
     */
    public void setWhotCardsPlayedLastAsUnSent(String packetId, String packetIdCreatedAt, String playerId, String activeFunId) {
        Log.d(LOGCAT,"set game card played sent");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE whotCardsPlayed SET packetId = ?, packetIdCreatedAt = ?, " +
                "cardSent = '0' WHERE packetId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,
                new String[] { packetId, packetIdCreatedAt, getWhotCardsPlayedLastPacketId(playerId, activeFunId).get("packetId"), activeFunId });

    }

    /**
     * Returns the packetId of the row with the highest whotCardsPlayedId for this player and
     * match. The map is empty when there is none. LIMIT 1 means the loop runs at most once.
     */
    public HashMap<String, String> getWhotCardsPlayedLastPacketId(String playerId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT packetId FROM whotCardsPlayed WHERE " +
                "playerId = ? AND activeFunId = ? ORDER BY whotCardsPlayedId DESC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ playerId, activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("packetId", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }
    //whot
    public HashMap<String, String> getWhotCards(String cardHolderId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards WHERE cardHolderId = ? AND activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ cardHolderId, activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Draws one card from the market (holder 'm') for the player. It takes the lowest whotCardsId
     * and skips the card that is currently the start card. The chosen card's holder is then set to
     * playerId. When the market is empty it returns cardId "0", so callers must treat "0" as
     * "nothing drawn".
     */
    public HashMap<String, String> goMarket(String playerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards WHERE cardHolderId = 'm' AND" +
                " cardId != ? AND activeFunId = ? ORDER BY whotCardsId ASC LIMIT 1";

        // When the match has no start card, a null is bound here. In SQL, cardId != NULL is never
        // true, so nothing is drawn and "0" comes back.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ getStartCard(activeFunId).get("cardId"), activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The card is reassigned while the cursor is still open. This is fine because
                    // LIMIT 1 stops the cursor before a second row is read.
                    this.setWhotCard(cursor.getString(1),cursor.getString(1),"m", playerId, activeFunId);
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }else{
                wordList.put("cardId", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Picks one random card the player holds that may be played on the given shape and number.
     * That is any card of the same shape, the shape's 1, 14 and 2 cards, or any card with the
     * number after a two-letter shape. AND binds tighter than OR, so each line forms a full group
     * of holder, card and match. It returns cardId "0" when nothing fits.
     */
    public HashMap<String, String> getPlayerCard_RAND(String playerId, String cardShapeAbbreviation, String cardNumber, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards " +
                "WHERE cardHolderId = ? AND cardId LIKE ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId = ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId = ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId = ? AND activeFunId = ? " +
                "OR cardHolderId = ? AND cardId LIKE ? AND activeFunId = ? ORDER BY RANDOM() LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{
                playerId, cardShapeAbbreviation+"%", activeFunId,
                playerId, cardShapeAbbreviation+"1", activeFunId,
                playerId, cardShapeAbbreviation+"14", activeFunId,
                playerId, cardShapeAbbreviation+"2", activeFunId,
                playerId, "__"+cardNumber, activeFunId
        });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }else{
                wordList.put("cardId", "0");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    public void goMarketByPenalty(String cardId, String playerId, String activeFunId){
        this.setWhotCard(cardId, cardId, "m", playerId, activeFunId);
    }

    /**
     * Same as goMarketByPenalty with the arguments in a different order. Overloading on (String,
     * String, String) relies on the two-argument goMarket overload being a different arity.
     */
    public void goMarket(String playerId, String cardId, String activeFunId){
        this.setWhotCard(cardId, cardId, "m", playerId, activeFunId);
    }

    public void deleteWhotCards(String activeFunId){

        Log.d(LOGCAT,"delete whot cards");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] { activeFunId });
    }

    public void deleteAllWhotCards(){

        Log.d(LOGCAT,"delete whot cards");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllWhotCards(String cardId, String activeFunId){

        Log.d(LOGCAT,"delete game cards");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotCards WHERE cardId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{cardId, activeFunId});

    }

    /**
     * COUNT(*) always yields one row, so "count" is always present, "0" when no cards match.
     */
    public HashMap<String, String> getPlayersCardCount(String cardHolderId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotCards WHERE cardHolderId = ? AND activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ cardHolderId, activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Ends a match. Game tables are cleared for the funId: 2 whot, 4 snake and ladder, 5 draught,
     * 6 snake. These deletes are the "All" variants and remove rows for every match of that game,
     * not only activeFunId. Notifications, challenges and the counter are then cleared, and the
     * fun is marked not started.
     */
    public void endFun(String funId, String activeFunId, String lastUpdatedAt){

        if(funId.equals("2")) {
            this.deleteAllWhotPlayers();
            this.deleteAllWhotCards();
            this.deleteAllWhotCardsPlayed();
        }
        else if(funId.equals("4")) {
            this.deleteAllSnakeAndLadderPlayers();
            this.deleteAllSnakeAndLadderPlayerPosition();
            this.deleteAllSnakeAndLadderMovesPlayed();
        }
        else if(funId.equals("5")) {
            this.deleteAllDraughtPlayers();
            this.deleteAllDraughtTiles();
            this.deleteAllDraughtMovesPlayed();
        }
        else if(funId.equals("6")) {
            this.deleteAllSnakePlayers();
            this.deleteAllSnakeSnakes();

        }

        this.deleteAllFunNotification();
        this.deleteAllChallengeRequestSent(funId, activeFunId);
        this.deleteAllChallengeRequestReceived(funId, activeFunId);
        this.deleteCounter(funId, activeFunId);
        this.setFunStart(funId, "0", activeFunId, lastUpdatedAt);

    }

    /**
     * Wipes every game and bookkeeping table. Snake (funId 6) tables are not part of this list.
     */
    public void deleteAllFun(){

        this.deleteAllWhotPlayers();
        this.deleteAllWhotCards();
        this.deleteAllWhotCardsPlayed();
        this.deleteAllSnakeAndLadderPlayers();
        this.deleteAllSnakeAndLadderPlayerPosition();
        this.deleteAllSnakeAndLadderMovesPlayed();
        this.deleteAllDraughtPlayers();
        this.deleteAllDraughtTiles();
        this.deleteAllDraughtMovesPlayed();

        this.deleteAllChallengeRequestSent();
        this.deleteAllChallengeRequestReceived();
        this.deleteAllFunNotification();
        this.deleteAllCounter();
        this.deleteAllFuns();

    }

    /**
     * Removes one match against an opponent, scoped to activeFunId, unlike endFun.
     */
    public void deleteAllFunDetailForOpponent(String opponentId, String funId, String activeFunId){

        if(funId.equals("2")) {
            this.deleteWhotPlayers(activeFunId);
            this.deleteWhotCards(activeFunId);
            this.deleteWhotCardsPlayed(activeFunId);
        }
        else if(funId.equals("4")) {
            this.deleteSnakeAndLadderPlayers(activeFunId);
            this.deleteSnakeAndLadderPlayerPosition(activeFunId);
            this.deleteSnakeAndLadderMovesPlayed(activeFunId);
        }
        else if(funId.equals("5")) {
            this.deleteDraughtPlayers(activeFunId);
            this.deleteDraughtTiles(activeFunId);
            this.deleteDraughtMovesPlayed(activeFunId);
        }
        else if(funId.equals("6")) {
            this.deleteSnakePlayers(activeFunId);
            this.deleteSnakePlay(activeFunId);
            this.deleteSnakeSnakes(activeFunId);
        }

        this.deleteChallengeRequestSent(opponentId, funId, activeFunId);
        this.deleteChallengeRequestReceived(opponentId, funId, activeFunId);

        // getWifiMode must always return a map with wifiModePlayerId; a missing key throws
        // NullPointerException here. Wifi state and chat are cleared only when a wifi player is
        // set, meaning the id is not "0".
        if(!getWifiMode().get("wifiModePlayerId").toString().equals("0")){
            this.deleteAllWifiMode();
            this.deleteAllChatMessage();
        }
        this.deleteCounter(activeFunId);
        this.deleteFuns(funId, activeFunId);

    }

    /**
     * Clears all wifi-mode match data. The wifi mode record and chat are kept unless
     * deleteAllWifiMode is true.
     */
    public void deleteAllFunDetailForWifiOpponent(boolean deleteAllWifiMode){

        this.deleteWhotPlayersWifi();
        this.deleteWhotCardsWifi();
        this.deleteWhotCardsPlayedWifi();
        this.deleteSnakeAndLadderPlayersWifi();
        this.deleteSnakeAndLadderPlayerPositionWifi();
        this.deleteSnakeAndLadderMovesPlayedWifi();
        this.deleteDraughtPlayersWifi();
        this.deleteDraughtTilesWifi();
        this.deleteDraughtMovesPlayedWifi();
        this.deleteSnakePlayersWifi();
        this.deleteSnakePlayWifi();
        this.deleteSnakeSnakesWifi();
        this.deleteChallengeRequestSentWifi();
        this.deleteChallengeRequestReceivedWifi();

        if(deleteAllWifiMode) {
            this.deleteAllWifiMode();
            this.deleteAllChatMessage();
        }
        this.deleteCounterWifi();
        this.deleteFunsWifi();
        this.deleteAllOpponentProfileDetail();

    }

    /**
     * Returns the card held by 's'. If several rows match, the last row read wins. The map is
     * empty when there is none.
     */
    public HashMap<String, String> getStartCard(String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotCards WHERE cardHolderId = 's' AND activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("cardId", cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Counts players across all matches. It is null only if the cursor yields no row, which
     * COUNT(*) does not do.
     */
    public String getWhotPlayerCount() {
        String playersCount = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotPlayers";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    playersCount = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return playersCount;
    }

    public String getWhotPlayerCount(String activeFunId) {
        String playersCount = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotPlayers WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    playersCount = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return playersCount;
    }

    public String getWhotCardCount(String activeFunId) {
        String count =  null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotCards WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return count;
    }

    public String getWhotCardCount(String cardHolderId, String activeFunId) {
        String count =  null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM whotCards WHERE cardHolderId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{cardHolderId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return count;
    }

    /**
     * One row per started fun. Missing keys are stored as NULL.
     */
    public void addFun(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("funId", queryValues.get("funId"));
        values.put("funName", queryValues.get("funName"));
        values.put("startedAt", queryValues.get("startedAt"));
        values.put("endedAt", queryValues.get("endedAt"));
        values.put("winnerId", queryValues.get("winnerId"));
        values.put("currentReport", queryValues.get("currentReport"));
        values.put("nextReport", queryValues.get("nextReport"));
        values.put("currentPlayerId", queryValues.get("currentPlayerId"));
        values.put("currentCardId", queryValues.get("currentCardId"));
        values.put("currentCardType", queryValues.get("currentCardType"));
        values.put("stakeOption", queryValues.get("stakeOption"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));

        database.insert("funs", null, values);

    }

    public String getFunCount () {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM funs";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return count;
    }




    public String getFunCount(String funId) {
        String countQuery = "SELECT COUNT(*) FROM funs WHERE funId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        // COUNT(*) always yields exactly one row, so count is set whenever the query runs. It is
        // returned as the text form of the number, for example "0".
        Cursor cursor = database.rawQuery(countQuery, new String[]{funId});
        String count = null;
        try{
            if(cursor.moveToFirst()){
                do{
                    count = cursor.getString(0);
                }while(cursor.moveToNext());
            }
        }finally {
            cursor.close();
        }

        return count;

    }

    /**
     * Returns one funs row, or fixed defaults when the table is empty. In the defaults, startedAt,
     * endedAt and stakeOption are "0" and the other fields are a single space.
     */
    public HashMap<String, String> getFunsSingle(){
        HashMap<String,String> wordList = new HashMap<String, String>();
        // Without ORDER BY, which row comes first is up to SQLite, so this is not a stable choice
        // when several funs exist.
        String selectQuery = "SELECT * FROM funs LIMIT 1";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do{
                    // Columns are read by position from 1 to 13, and column 0 is never read.
                    // Reordering the funs table columns would put wrong values under these keys.
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                wordList.put("funId", " ");
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", " ");
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    public String getActiveFunCount(){
        return String.valueOf(Integer.valueOf(getFunCount()));
    }

    public void deleteAllFuns(){
        Log.d(LOGCAT,"delete funs");
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes every funs row. Later lookups then return their default maps.
        String deleteQuery = "DELETE FROM funs";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);

    }

    public void deleteFuns(String funId, String activeFunId){
        Log.d(LOGCAT,"delete funs");
        SQLiteDatabase database = this.getWritableDatabase();
        // Bind order is funId, then activeFunId, matching the placeholders.
        String deleteQuery = "DELETE FROM funs WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{funId, activeFunId});

    }

    public HashMap<String, String> getNextPlayer(String playTurn, String funId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery;

        // The caller passes the current turn plus one. If that minus one equals the player count,
        // the last player just moved, so play wraps to turn 1. For example, with 4 players and
        // current turn 4, the caller passes "5", and 5-1 == 4 resets it to "1". This assumes turns
        // are numbered 1..count with no gaps.
        if(funId.equals("2")){
            // wrap around to the first player after the last one
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getWhotPlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM whotPlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            // If more than one row shares this turn and activeFunId, the loop below keeps the
            // values of the last row read.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());
                }else{
                    wordList.put("playerId", "");
                    wordList.put("playerName", "");
                    wordList.put("playTurn", "");
                    wordList.put("activeFunId", "");
                    wordList.put("playerImageUrl", "");
                }
            }finally {
                cursor.close();
            }
        }else if(funId.equals("4")){
            // Same wrap rule as the first branch, using this table's player count.
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getSnakeAndLadderPlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());

                }else{
                    wordList.put("playerId", " ");
                    wordList.put("playerName", " ");
                    wordList.put("playTurn", " ");
                    wordList.put("activeFunId", " ");
                    wordList.put("playerImageUrl", " ");

                }
            }finally {
                cursor.close();
            }
        }else if(funId.equals("5")){
            // Same wrap rule as the first branch, using this table's player count.
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getDraughtPlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM draughtPlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());
                }else{
                    wordList.put("playerId", " ");
                    wordList.put("playerName", " ");
                    wordList.put("playTurn", " ");
                    wordList.put("activeFunId", " ");
                    wordList.put("playerImageUrl", " ");
                }
            }finally {
                cursor.close();
            }
        }else if(funId.equals("6")){
            // Same wrap rule as the first branch, using this table's player count.
            if(Integer.valueOf(playTurn)-1 == Integer.valueOf(getSnakePlayerCount(activeFunId))){
                playTurn = "1";
            }
            selectQuery = "SELECT * FROM snakePlayers WHERE playTurn = ? AND activeFunId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
            try {
                if (cursor.moveToFirst()) {
                    do{
                        wordList.put("playerId", cursor.getString(1));
                        wordList.put("playerName", cursor.getString(2));
                        wordList.put("playTurn", cursor.getString(3));
                        wordList.put("activeFunId", cursor.getString(4));
                        wordList.put("playerImageUrl", cursor.getString(5));
                    }while(cursor.moveToNext());
                }else{
                    wordList.put("playerId", " ");
                    wordList.put("playerName", " ");
                    wordList.put("playTurn", " ");
                    wordList.put("activeFunId", " ");
                    wordList.put("playerImageUrl", " ");
                }
            }finally {
                cursor.close();
            }
        }
        return wordList;
    }

    /**
     * Works out who plays after the fun's currentPlayerId. It returns nextPlayerId, nextPlayerName
     * and nextPlayTurn, or an empty map if any step fails.
     */
    public HashMap<String, String> getNextPlayerX(String funId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        try {
            // Without a matching fun row, this reads the default " ". The player lookup then finds
            // nothing, playTurn becomes "", and parsing it below throws into the catch.
            String playerId = getFuns(funId, activeFunId).get("currentPlayerId");

            String playerName = " ";
            String playTurn = "";
            if(funId.equals("2")){
                playerName = getWhotPlayers(playerId, activeFunId).get("playerName");
                playTurn = getWhotPlayers(playerId, activeFunId).get("playTurn");
            }else if(funId.equals("4")){
                playerName = getSnakeAndLadderPlayers(playerId, activeFunId).get("playerName");
                playTurn = getSnakeAndLadderPlayers(playerId, activeFunId).get("playTurn");
            }else if(funId.equals("5")){
                playerName = getDraughtPlayers(playerId, activeFunId).get("playerName");
                playTurn = getDraughtPlayers(playerId, activeFunId).get("playTurn");
            }else if(funId.equals("6")){
                playerName = getSnakePlayers(playerId, activeFunId).get("playerName");
                playTurn = getSnakePlayers(playerId, activeFunId).get("playTurn");
            }
            // Each of these three calls runs its own count and select queries. They agree only
            // while the tables are not changed between calls.
            String nextPlayerId = getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playerId");
            String nextPlayerName = getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playerName");
            String nextPlayTurn = getNextPlayer(String.valueOf(Integer.valueOf(playTurn)+1), funId, activeFunId).get("playTurn");
            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        }catch(Exception ex){

        }
        return wordList;
    }

    /**
     * Reads every funs row with no filter. Each row overwrites the previous one, so the map holds
     * the last row the cursor returns.
     */
    public HashMap<String, String> getFuns(){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                // Unlike the other fun lookups, the empty-table defaults here are "", with only
                // stakeOption set to "0".
                wordList.put("funId", "");
                wordList.put("funName", "");
                wordList.put("startedAt", "");
                wordList.put("endedAt", "");
                wordList.put("winnerId", "");
                wordList.put("currentReport", "");
                wordList.put("nextReport", "");
                wordList.put("currentPlayerId", "");
                wordList.put("currentCardId", "");
                wordList.put("currentCardType", "");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", "");
                wordList.put("lastUpdatedAt", "");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Fun lookup by funId alone. If several rows share the funId, each overwrites the last, so the
     * final row wins.
     */
    public HashMap<String, String> getFuns(String funId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs WHERE funId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                // The requested funId is echoed back even when no row exists, so funId being set
                // does not prove the fun is stored.
                wordList.put("funId", funId);
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", "");
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Looks up the fun instance matching both ids. The miss defaults echo both ids back to the
     * caller.
     */
    public HashMap<String, String> getFuns(String funId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs WHERE funId = ? AND activeFunId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId,activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                wordList.put("funId", funId);
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                wordList.put("activeFunId", activeFunId);
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Runs the same query as getFuns(String) and returns the whole row, not just activeFunId.
     */
    public HashMap<String, String> getActiveFunId(String funId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM funs WHERE funId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("funId", cursor.getString(1));
                    wordList.put("funName", cursor.getString(2));
                    wordList.put("startedAt", cursor.getString(3));
                    wordList.put("endedAt", cursor.getString(4));
                    wordList.put("winnerId", cursor.getString(5));
                    wordList.put("currentReport", cursor.getString(6));
                    wordList.put("nextReport", cursor.getString(7));
                    wordList.put("currentPlayerId", cursor.getString(8));
                    wordList.put("currentCardId", cursor.getString(9));
                    wordList.put("currentCardType", cursor.getString(10));
                    wordList.put("stakeOption", cursor.getString(11));
                    wordList.put("activeFunId", cursor.getString(12));
                    wordList.put("lastUpdatedAt", cursor.getString(13));
                }while(cursor.moveToNext());
            }else{
                wordList.put("funId", funId);
                wordList.put("funName", " ");
                wordList.put("startedAt", "0");
                wordList.put("endedAt", "0");
                wordList.put("winnerId", " ");
                wordList.put("currentReport", " ");
                wordList.put("nextReport", " ");
                wordList.put("currentPlayerId", " ");
                wordList.put("currentCardId", " ");
                wordList.put("currentCardType", " ");
                wordList.put("stakeOption", "0");
                // On a miss activeFunId is "", which callers can test to see whether any instance
                // exists.
                wordList.put("activeFunId", "");
                wordList.put("lastUpdatedAt", " ");
            }
        }finally {
        cursor.close();
         }
    return wordList;
}

    /**
     * Only rows matching both funId and activeFunId change. If nothing matches, nothing changes
     * and no error is raised.
     */
    public void setFunStart(String funId, String startedAt, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun start");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET startedAt = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{startedAt, lastUpdatedAt, funId, activeFunId});

    }

    public void setFunEnd(String funId, String endedAt, String winnerId, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun end");
        SQLiteDatabase database = this.getWritableDatabase();
        // Ending a fun writes startedAt back to '0', the same value the lookup defaults use for a
        // fun that is not running.
        String deleteQuery = "UPDATE funs SET startedAt = '0', lastUpdatedAt = ?, endedAt = ?, winnerId = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // Bind arguments must follow the order of the ? placeholders: lastUpdatedAt, endedAt,
        // winnerId, funId, activeFunId.
        database.execSQL(deleteQuery, new String[]{lastUpdatedAt, endedAt, winnerId, funId, activeFunId});

    }

    public void setFunReport(String funId, String currentReport, String nextReport, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun end");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET currentReport = ?, nextReport = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // The order here is currentReport, nextReport, lastUpdatedAt, funId, activeFunId, matching
        // the placeholders.
        database.execSQL(deleteQuery, new String[]{currentReport, nextReport, lastUpdatedAt, funId, activeFunId});

    }

    /**
     * Every setter also stamps lastUpdatedAt, so it records the latest change of any kind to the
     * row.
     */
    public void setFunCurrentPlayerId(String funId, String currentPlayerId, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun current player");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET currentPlayerId = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{currentPlayerId, lastUpdatedAt, funId, activeFunId});

    }

    public void setFunCurrentCard(String funId, String currentCardId, String currentCardType, String activeFunId, String lastUpdatedAt){
        Log.d(LOGCAT,"set fun current card");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE funs SET currentCardId = ?, currentCardType = ?, lastUpdatedAt = ? WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{currentCardId, currentCardType, lastUpdatedAt, funId, activeFunId});

    }

    /**
     * Missing map keys insert NULL into that column. The playTurn given here must fit the 1..count
     * numbering that the turn wrap in getNextPlayer depends on.
     */
    public void addWhotPlayer(HashMap<String, String> queryValues){
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("playerId", queryValues.get("playerId"));
        values.put("playerName", queryValues.get("playerName"));
        values.put("playTurn", queryValues.get("playTurn"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("playerImageUrl", queryValues.get("playerImageUrl"));

        database.insert("whotPlayers", null, values);

    }

    /**
     * Removes players of every fun instance, not only the current one.
     */
    public void deleteAllWhotPlayers(){
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotPlayers";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Removes one player from one instance. The turn numbers of the remaining players are not
     * renumbered.
     */
    public void deleteWhotPlayers(String playerId, String activeFunId){
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{playerId, activeFunId});
    }

    /**
     * Removes all players of one fun instance.
     */
    public void deleteWhotPlayers(String activeFunId){
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM whotPlayers WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{activeFunId});
    }

    /**
     * Reads a player by id within one instance. Column positions 1 to 5 must match the table
     * layout, and on a miss every field is "".
     */
    public HashMap<String, String> getWhotPlayers(String playerId, String activeFunId){
        HashMap<String,String> wordList = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do{
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));
                }while(cursor.moveToNext());
            }else{
                wordList.put("playerId", "");
                wordList.put("playerName", "");
                wordList.put("playTurn", "");
                wordList.put("activeFunId", "");
                wordList.put("playerImageUrl", "");
            }
        }finally {
            cursor.close();
        }
        return wordList;
    }





    /**
     * Returns one player of the given fun who holds the given turn, as a map with the keys
     * playerId, playerName, playTurn, activeFunId and playerImageUrl.
     */
    public HashMap<String, String> getWhotPlayersByTurn(String playTurn, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotPlayers WHERE playTurn = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
        try {
            // If no row matches, the map is returned empty, so get() on any key gives null.
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is skipped. Columns 1 to 5 must stay in this order in the table,
                    // because they are read by position and not by name. If there are several
                    // matching rows, each one overwrites the map, so the values come from the last
                    // row the cursor returns.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Returns a player of the fun other than playerId. With more than one opponent, only the last
     * row read is kept.
     */
    public HashMap<String, String> getWhotPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }


    public HashMap<String, String> getNchoPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM nchoPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getDraughtPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM draughtPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    public HashMap<String, String> getSnakeAndLadderPlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getSnakePlayersByOpponent(String playerId, String activeFunId){
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakePlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }




    public HashMap<String, String> getWhotPlayersLast(String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Ascending order with LIMIT 1 picks the row with the lowest whotPlayersId, which is the
        // earliest inserted row if that id grows with each insert.
        String selectQuery = "SELECT * FROM whotPlayers WHERE activeFunId = ? ORDER BY whotPlayersId ASC LIMIT 1";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId }  );
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }


        return wordList;
    }
    public String getWhotPlayersX(String activeFunId) {

        String playersX="";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotPlayers WHERE activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Each player becomes "playerId|playerName|playTurn|playerImageUrl," with
                    // column 4 left out. For example, two rows give "p1|A|1|img1,p2|B|2|img2,".
                    // Note the trailing comma. An empty result gives "". A null column is appended
                    // as the text "null".
                    playersX += cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(5) + ",";

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }



        return playersX;
    }

    public String getWhotCardsX(String activeFunId) {

        String playersX="";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM whotCards WHERE activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Each card becomes "col1|col2,", and the list keeps the trailing comma. No
                    // rows gives "".
                    playersX += cursor.getString(1) + "|" + cursor.getString(2) + ",";

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }



        return playersX;
    }
    public boolean checkIfSnakeAndLadderPlayerExists(String userId, String activeFunId){
        boolean playerExist = false;

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM snakeAndLadderPlayers WHERE playerId = ? AND activeFunId = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{userId , activeFunId});
        try {
            // A single matching row is enough. The query selects the constant 1, so no columns are
            // read.
            if (cursor.moveToFirst()) {
                playerExist = true;
            } else {
                playerExist = false;
            }
        } finally {
            cursor.close();
        }
        return playerExist;
    }
    //return no. of players
    public String getSnakeAndLadderPlayerCount(String activeFunId){
        SQLiteDatabase db = this.getReadableDatabase();
        // This stays null only if the cursor has no row.
        String count = null;

        String selectQuery = "SELECT COUNT(*) FROM snakeAndLadderPlayers WHERE activeFunId = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // COUNT(*) always returns exactly one row, so this runs once. The count comes
                    // back as text, for example "3", and is parsed by callers.
                    count = cursor.getString(0);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return count;
    }

    public HashMap<String, String> getSnakeAndLadderLosser(String winnerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playerId != ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * Builds a map with the keys nextPlayerId, nextPlayerName and nextPlayTurn for whoever plays
     * after the current player of the given fun. An empty map means the lookup failed.
     */
    public HashMap<String, String> getSnakeAndLadderNextPlayerX(String funId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();
        try {
            // Any exception in this block is swallowed. Callers get an empty map, never a partly
            // filled one, because the puts come only after every lookup has succeeded.
            String currentPlayerId = getFuns(funId, activeFunId).get("currentPlayerId");
            String currentPlayerName = getSnakeAndLadderPlayers(currentPlayerId, activeFunId).get("playerName");
            String currentPlayTurn = getSnakeAndLadderPlayers(currentPlayerId , activeFunId).get("playTurn");

            // Play turns are taken as whole numbers, and the next turn is the current one plus
            // one. For example, a current playTurn of "2" asks for turn "3". If playTurn is "" or
            // not numeric, Integer.valueOf throws, the catch below takes over, and the method
            // returns an empty map.
            String nextPlayerId = getNextPlayer( String.valueOf( ( Integer.valueOf(currentPlayTurn) + 1 ) ) , funId, activeFunId ).get("playerId");
            String nextPlayerName = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn) + 1)), funId, activeFunId).get("playerName");
            String nextPlayTurn = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn) + 1)), funId, activeFunId).get("playTurn");

            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        } catch (Exception e){}

        return wordList;
    }

    public HashMap<String, String> getSnakeAndLadderNextPlayer(String playTurn, String activeFunId) {

        // wrap around to the first player after the last turn
        if(Integer.valueOf(playTurn) - 1 == Integer.valueOf(getSnakeAndLadderPlayerCount(activeFunId)))
        {
            playTurn = "1";
        }

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playTurn = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    public void addSnakeAndLadderPlayer(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("playerId", queryValues.get("playerId"));
        values.put("playerName", queryValues.get("playerName"));
        values.put("playTurn", queryValues.get("playTurn"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        values.put("playerImageUrl", queryValues.get("playerImageUrl"));

        // insert() returns -1 on failure, and the value is not checked. Missing keys in
        // queryValues are stored as NULL.
        db.insert("snakeAndLadderPlayers", null, values);

    }

    //delete all snakeAndLadderPlayers from table
    public void deleteAllSnakeAndLadderPlayers() {
        Log.d(LOGCAT, "delete snake and Ladder players");
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All snakeAndLadder Players from current table
        String deleteQuery = "DELETE FROM snakeAndLadderPlayers";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery);
    }

    // snakeAndLadder player
    public void deleteSnakeAndLadderPlayers(String playerId, String activeFunId) {
        Log.d(LOGCAT, "delete game players");
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakeAndLadderPlayers WHERE playerId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery, new String[]{playerId , activeFunId});
    }

    /**
     * Removes every player row of one fun.
     */
    public void deleteSnakeAndLadderPlayers(String activeFunId) {
        Log.d(LOGCAT, "delete snake and ladder players");
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakeAndLadderPlayers WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery, new String[]{activeFunId});
    }

    public HashMap<String, String> getSnakeAndLadderPlayers(String playerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playerId = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId , activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playerId", "");
                wordList.put("playerName", "");
                wordList.put("playTurn", "");
                wordList.put("activeFunId", "");
                wordList.put("playerImageUrl", "");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }


    public HashMap<String, String> getSnakeAndLadderPlayersByTurn(String playTurn, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE playTurn = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playTurn , activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getSnakeAndLadderPlayersLast(String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        // The lowest snakeAndLadderPlayersId comes first.
        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ? ORDER BY snakeAndLadderPlayersId ASC LIMIT 1";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId}  );
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }



    /**
     * Renames the player in the whot, snake and ladder, draught and snake tables, one after
     * another. nchoPlayers is not touched here. Each update is its own statement, so a failure
     * partway leaves the earlier tables already changed.
     */
    public void setWifiPlayerRealName(String userName, String wifiPlayerId) {
        setWhotWifiPlayerRealName(userName, wifiPlayerId);
        setSnakeAndLadderWifiPlayerRealName(userName, wifiPlayerId);
        setDraughtWifiPlayerRealName(userName, wifiPlayerId);
        setSnakeWifiPlayerRealName(userName, wifiPlayerId);
    }
    public void setSnakeWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set snake wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on playerId alone, across every fun, not just one activeFunId.
        String updateQuery = "UPDATE snakePlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setNchoWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set ncho wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE nchoPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setDraughtWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set draught wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE draughtPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setWhotWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set whot wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE whotPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }

    public void setSnakeAndLadderWifiPlayerRealName(String userName, String wifiPlayerId) {
        Log.d(LOGCAT, "set snake and ladder wifi player real name");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE snakeAndLadderPlayers SET playerName = ? WHERE playerId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{userName , wifiPlayerId});
    }


    public String getSnakeAndLadderPlayersX(String activeFunId) {

        String playersX="";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayers WHERE activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Same format as getWhotPlayersX:
                    // "playerId|playerName|playTurn|playerImageUrl," for each row, with a trailing
                    // comma.
                    playersX += cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(5) + ",";

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }



        return playersX;
    }

    // add snakeAndLadder player position
    public void addSnakeAndLadderPlayerPosition(HashMap<String, String> queryValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("playerId", queryValues.get("playerId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));

        db.insert("snakeAndLadderPlayerPosition", null, values);

    }

    public void setSnakeAndLadderPlayerPosition(String positionId, String playerId, String activeFunId) {
        Log.d(LOGCAT, "set snake and ladder player position");
        SQLiteDatabase db = this.getWritableDatabase();
        // Updates every row that matches this player and fun. If no position row exists yet,
        // nothing changes.
        String updateQuery = "UPDATE snakeAndLadderPlayerPosition SET positionId = ? WHERE playerId = ? AND activeFunId = ?";
        Log.d("query", updateQuery);
        db.execSQL(updateQuery, new String[]{positionId , playerId, activeFunId});
    }
    public HashMap<String, String> getSnakeAndLadderPlayerPosition(String playerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM snakeAndLadderPlayerPosition WHERE playerId = ? AND activeFunId = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{playerId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Only columns 1 and 2 are read. A missing position gives an empty map, and
                    // with duplicate rows the last one wins.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("positionId", cursor.getString(2));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }



    //delete all snakeAndLadder player positions of one fun
    public void deleteSnakeAndLadderPlayerPosition(String activeFunId) {
        // Removes the positions of this fun only.
        Log.d(LOGCAT, "delete all snakeAndLadder player position");
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        db.execSQL(deleteQuery, new String[]{activeFunId});
    }




    /**
 * Application Database Controller class
 * 
 */

	
	
	


	

	/**
	 * Clears positions for every game, unlike the filtered overload.
	 */
	public void deleteAllSnakeAndLadderPlayerPosition() {
		Log.d(LOGCAT, "delete all snakeAndLadder player position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Removes this player's position rows for one game. Other games and other players are kept.
	 */
	public void deleteSnakeAndLadderPlayerPosition(String playerId, String activeFunId) {
		Log.d(LOGCAT, "delete snakeAndLadder player position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition WHERE playerId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { playerId, activeFunId });
	}

	/**
	 * Returns the number of moves stored for this game as a string, for example "3". COUNT(*)
	 * yields exactly one row, so an empty game gives "0" rather than null.
	 */
	public String getSnakeAndLadderMovesPlayed(String activeFunId) {
		String wordList = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM snakeAndLadderMovesPlayed WHERE activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] { activeFunId });
		try {

			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Stores one move from the caller's map. Keys missing from the map are stored as null.
	 * moveSent always starts at "0" whatever the caller passes, and
	 * setSnakeAndLadderMovesPlayedSent later flips it to '1'.
	 */
	public void addSnakeAndLadderMovesPlayed(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("playerId", queryValues.get("playerId"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("playerPosition", queryValues.get("playerPosition"));
		values.put("playTypeId", queryValues.get("playTypeId"));
		values.put("dieCount", queryValues.get("dieCount"));
		values.put("funId", queryValues.get("funId"));
		values.put("packetId", queryValues.get("packetId"));
		values.put("userName", queryValues.get("userName"));
		values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
		values.put("notification", queryValues.get("notification"));
		values.put("messageTypeId", queryValues.get("messageTypeId"));
		values.put("moveSent", "0");
		values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));

		database.insert("snakeAndLadderMovesPlayed", null, values);
	}

	public void deleteSnakeAndLadderMovesPlayed(String activeFunId) {
		Log.d(LOGCAT, "delete snake and ladder moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { activeFunId });
	}

	/**
	 * Clears moves for every game, whatever their sent state.
	 */
	public void deleteAllSnakeAndLadderMovesPlayed() {
		Log.d(LOGCAT, "delete snake and ladder moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Removes only the moves sent under this packet in this game. The one-argument overload clears
	 * the whole game.
	 */
	public void deleteSnakeAndLadderMovesPlayed(String packetId, String activeFunId) {
		Log.d(LOGCAT, "delete game cards played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { packetId, activeFunId });
	}

	/**
	 * Rewrites the newest move row of this player in this game with a new packetId and creation
	 * time and marks it unsent again, so it is sent once more under the new packet.
	 */
	public void setSnakeAndLadderMovesPlayedLastAsUnSent(String packetId,
			String packetIdCreatedAt, String playerId, String activeFunId) {
		Log.d(LOGCAT, "set game card played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE snakeAndLadderMovesPlayed SET packetId = ?, "
				+ "packetIdCreatedAt = ?, moveSent = '0' WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		// The lookup of the old packetId runs as an argument, so it reads the table before the
		// UPDATE changes it. If the player has no moves in this game, the map is empty and get
		// returns null.
		database.execSQL(deleteQuery, new String[] {
				packetId,
				packetIdCreatedAt,
				getSnakeAndLadderMovesPlayedLastPacketId(playerId, activeFunId)
						.get("packetId"), activeFunId });
	}

	/**
	 * Returns a map holding only "packetId" for this player's newest move in this game. The newest
	 * move is the row with the highest snakeAndLadderMovesPlayedId. The map is empty when the
	 * player has no matching rows.
	 */
	public HashMap<String, String> getSnakeAndLadderMovesPlayedLastPacketId(
			String playerId, String activeFunId) {
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();

		// LIMIT 1 means the loop below puts at most one value into the map.
		String selectQuery = "SELECT packetId FROM snakeAndLadderMovesPlayed"
				+ " WHERE playerId = ? AND activeFunId = ?"
				+ " ORDER BY snakeAndLadderMovesPlayedId DESC LIMIT 1";

		Cursor cursor = database.rawQuery(selectQuery, new String[] { playerId,
				activeFunId });
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList.put("packetId", cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Marks every move row with this packetId in this game as sent. If no row matches, nothing
	 * changes and nothing signals it.
	 */
	public void setSnakeAndLadderMovesPlayedSent(String packetId,
			String activeFunId) {
		Log.d(LOGCAT, "set game card played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE snakeAndLadderMovesPlayed SET moveSent = '1'"
				+ " WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { packetId, activeFunId });
	}

	/**
	 * accepted is always stored as "0" here. setChallengeRequestSentAccepted sets it to '1' later.
	 * The received table in addChallengeRequestReceived instead takes accepted from the caller.
	 */
	public void addChallengeRequestSent(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.d(LOGCAT, "add Challenge Request");

		values.put("opponentId", queryValues.get("opponentId"));
		values.put("opponentName", queryValues.get("opponentName"));
		values.put("profileImageUrl", queryValues.get("profileImageUrl"));
		values.put("userId", queryValues.get("userId"));
		values.put("accepted", "0");
		values.put("stakeOption", queryValues.get("stakeOption"));
		values.put("funId", queryValues.get("funId"));
		values.put("createdAt", queryValues.get("createdAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));

		database.insert("challengeRequestSent", null, values);
	}

	/**
	 * Clears every sent request of every game and funId.
	 */
	public void deleteAllChallengeRequestSent() {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Despite the name, this removes only the rows matching both funId and activeFunId, not the
	 * whole table.
	 */
	public void deleteAllChallengeRequestSent(String funId, String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE funId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { funId, activeFunId });
	}

	public void deleteChallengeRequestSent(String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { activeFunId });
	}

	public void deleteChallengeRequestReceived(String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestReceived WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { activeFunId });
	}

	/**
	 * The two deletes run one after the other without a transaction. If the second one fails, the
	 * sent rows are already gone while the received rows stay.
	 */
	public void deleteChallengeRequest(String activeFunId) {
		deleteChallengeRequestSent(activeFunId);
		deleteChallengeRequestReceived(activeFunId);
	}

	/**
	 * Same two-step order as deleteChallengeRequest, applied to the rows that
	 * deleteChallengeRequestSentRobot selects. It calls deleteChallengeRequestReceivedRobot, whose
	 * code is not in this class section.
	 */
	public void deleteChallengeRequestRobot() {
		deleteChallengeRequestSentRobot();
		deleteChallengeRequestReceivedRobot();
	}

	/**
	 * All three keys must match, so a request to the same opponent under another funId is kept.
	 */
	public void deleteChallengeRequestSent(String opponentId, String funId,
			String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery,
				new String[] { opponentId, funId, activeFunId });
	}

	/**
	 * Removes requests to this opponent in this game under any funId.
	 */
	public void deleteChallengeRequestSent(String opponentId,
			String activeFunId) {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { opponentId, activeFunId });
	}

	/**
	 * Each of the ...Wifi deletes removes only the rows whose activeFunId equals the fixed value
	 * bound below. Rows of other games in the same table stay untouched.
	 */
	public void deleteWhotCardsPlayedWifi() {
		Log.d(LOGCAT, "delete whot cards played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM whotCardsPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakeAndLadderPlayersWifi() {
		Log.d(LOGCAT, "delete snake and ladder players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakeAndLadderPlayerPositionWifi() {
		Log.d(LOGCAT, "delete snake and ladder players position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderPlayerPosition WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakeAndLadderMovesPlayedWifi() {
		Log.d(LOGCAT, "delete snake and ladder moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeAndLadderMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteWhotPlayersWifi() {
		Log.d(LOGCAT, "delete whot players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM whotPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteWhotCardsWifi() {
		Log.d(LOGCAT, "delete whot cards");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM whotCards WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteSnakePlayersWifi() {
		Log.d(LOGCAT, "delete snake players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakePlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteNchoPlayersWifi() {
		Log.d(LOGCAT, "delete ncho players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM nchoPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteDraughtPlayersWifi() {
		Log.d(LOGCAT, "delete draught players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtPlayers WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteLudoTilesWifi() {
		Log.d(LOGCAT, "delete ludo tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM ludoTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteDraughtTilesWifi() {
		Log.d(LOGCAT, "delete draught tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteDraughtMovesPlayedWifi() {
		Log.d(LOGCAT, "delete draught moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteFunsWifi() {
		Log.d(LOGCAT, "delete funs");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM funs WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	public void deleteChallengeRequestSentWifi() {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { "**********" });
	}

	/**
	 * Removes only sent requests whose opponentId is the text '0', whatever their game or funId.
	 */
	public void deleteChallengeRequestSentRobot() {
		Log.d(LOGCAT, "delete challenge requests");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM challengeRequestSent WHERE opponentId = '0'";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Matches on opponentId and funId only, not activeFunId, so a request made in any game with
	 * the same funId counts. It is true as soon as one row exists.
	 */
	public boolean isChallengeRequestSent(String opponentId, String funId) {
		boolean isTrue;
		HashMap<String, String> wordList = new HashMap<String, String>();

		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId });
		try {

			if (cursor.moveToFirst()) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} finally {
			cursor.close();
		}
		return isTrue;
	}

	/**
	 * Returns the matching sent request as a map keyed by column name, or an empty map when none
	 * matches. If several rows match, each one overwrites the map, so the last row the cursor
	 * visits wins.
	 */
	public HashMap<String, String> getChallengeRequestSent(String opponentId,
			String funId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();

		String selectQuery = "SELECT * FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ? AND activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId, activeFunId });
		try {
			if (cursor.moveToFirst()) {
				do {
					// The positions 1 to 9 depend on the column order of the table behind SELECT
					// *. Position 0 is skipped. Reordering the table's columns would put the wrong
					// values under these keys.
					wordList.put("opponentId", cursor.getString(1));
					wordList.put("opponentName", cursor.getString(2));
					wordList.put("profileImageUrl", cursor.getString(3));
					wordList.put("userId", cursor.getString(4));
					wordList.put("accepted", cursor.getString(5));
					wordList.put("stakeOption", cursor.getString(6));
					wordList.put("funId", cursor.getString(7));
					wordList.put("createdAt", cursor.getString(8));
					wordList.put("activeFunId", cursor.getString(9));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Counts sent requests for this funId across every activeFunId, returned as a string such as
	 * "2".
	 */
	public String getChallengeRequestSentCount(String funId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent WHERE funId = ?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] { funId });
		String wordList = null;
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Counts sent requests for one game regardless of funId, returned as a string.
	 */
	public String getChallengeRequestSentCountWifi(String activeFunId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent WHERE activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { activeFunId });
		String wordList = null;
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Counts received requests already accepted in this game. The '1' literal must match the text
	 * stored in accepted.
	 */
	public String getChallengeRequestReceivedAcceptedCount(String activeFunId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived"
				+ " WHERE accepted = '1' AND activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { activeFunId });
		String wordList = null;
		try {
			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Marks every sent request matching all three keys as accepted. Duplicate rows are all
	 * updated.
	 */
	public void setChallengeRequestSentAccepted(String opponentId,
			String funId, String activeFunId) {
		Log.d(LOGCAT, "update request accepted");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE challengeRequestSent SET accepted = '1'"
				+ " WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[] { opponentId, funId,
				activeFunId });
	}

	/**
	 * True when at least one received request from this opponent, for this funId and game, has
	 * accepted equal to "1".
	 */
	public boolean getChallengeRequestReceivedAccepted(String opponentId,
			String funId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();

		boolean isTrue;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM challengeRequestReceived WHERE opponentId = ?"
				+ " AND funId = ? AND accepted = ? AND activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId, "1", activeFunId });
		try {

			if (cursor.moveToFirst()) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} finally {
			cursor.close();
		}
		return isTrue;
	}

	/**
	 * Same filter as the boolean overload without the opponent, returned as a count string such as
	 * "0".
	 */
	public String getChallengeRequestReceivedAccepted(String funId,
			String activeFunId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived WHERE funId = ?"
				+ " AND accepted = ? AND activeFunId = ?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] { funId,
				"1", activeFunId });
		String wordList = null;
		try {

			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * True when at least one matching sent request has been marked accepted by
	 * setChallengeRequestSentAccepted.
	 */
	public boolean getChallengeRequestSentAccepted(String opponentId,
			String funId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();

		boolean isTrue;
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM challengeRequestSent WHERE opponentId = ?"
				+ " AND funId = ? AND accepted = ? AND activeFunId = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				opponentId, funId, "1", activeFunId });
		try {

			if (cursor.moveToFirst()) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		} finally {
			cursor.close();
		}
		return isTrue;
	}

	/**
	 * Counts accepted sent requests for this funId across all games, since no activeFunId filter
	 * is applied.
	 */
	public String getChallengeRequestSentAccepted(String funId) {
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent WHERE funId = ?"
				+ " AND accepted = ?";

		Cursor cursor = database
				.rawQuery(selectQuery, new String[] { funId, "1" });
		String wordList = null;
		try {

			if (cursor.moveToFirst()) {
				do {
					wordList = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return wordList;
	}

	/**
	 * Unlike the sent table, accepted comes from the caller's map and is stored as given. The
	 * accepted checks further up only count rows where it is the string "1".
	 */
	public void addChallengeRequestReceived(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.d(LOGCAT, "add Challenge Request");
		values.put("opponentId", queryValues.get("opponentId"));
		values.put("opponentName", queryValues.get("opponentName"));
		values.put("profileImageUrl", queryValues.get("profileImageUrl"));
		values.put("receivedAt", queryValues.get("receivedAt"));
		values.put("userId", queryValues.get("userId"));
		values.put("accepted", queryValues.get("accepted"));
		values.put("stakeOption", queryValues.get("stakeOption"));
		values.put("funId", queryValues.get("funId"));
		values.put("createdAt", queryValues.get("createdAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));

		database.insert("challengeRequestReceived", null, values);
	}

	



    /**
 * Local SQLite access for challenge requests, friends, categories and rooms; every method opens
 * its own handle through SQLiteOpenHelper and runs a single statement, so no method here groups
 * writes into a transaction.
 */

    public void deleteAllChallengeRequestReceived() {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Same statement as deleteChallengeRequestReceived(String, String): both remove all received
     * requests for the given funId and activeFunId.
     */
    public void deleteAllChallengeRequestReceived(String funId, String funTable) {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        // The funTable argument is bound to the activeFunId column.
        database.execSQL(deleteQuery, new String[] {funId, funTable});
    }

    public void deleteChallengeRequestReceived(String opponentId, String funId, String funTable) {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {opponentId, funId, funTable});
    }

    public void deleteChallengeRequestReceivedWifi() {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE activeFunId = ?";
        Log.d("query", deleteQuery);
        // Removes every received request whose activeFunId equals this fixed value, whatever its
        // funId or opponent.
        database.execSQL(deleteQuery, new String[] {"**********"});
    }

    public void deleteChallengeRequestReceivedRobot() {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        // opponentId is compared with the text '0', so rows storing that id as the integer 0 may
        // not match, depending on the column's type affinity.
        String deleteQuery = "DELETE FROM challengeRequestReceived WHERE opponentId = '0'" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteChallengeRequestReceived(String funId, String funTable) {
        Log.d(LOGCAT,"delete challenge requests");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM challengeRequestReceived " +
                "WHERE funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {funId, funTable});
    }

    /**
     * True when at least one row matches all three keys; only existence is checked, so duplicate
     * rows make no difference.
     */
    public boolean getChallengeRequestReceived(String opponentId, String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM challengeRequestReceived " +
                "WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{opponentId, funId, funTable});
        try {
            if (cursor.moveToFirst()) {
                return true;
            } else {
                return false;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns only the last matching row: each pass of the loop overwrites the same keys, so with
     * several matches earlier rows are lost. With no match the map is empty, not null.
     */
    public HashMap<String, String> getChallengeRequestReceived(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM challengeRequestReceived " +
                "WHERE funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position, so these indexes depend on the table's column
                    // order, with column 0 skipped; reordering the schema silently shifts every
                    // value.
                    wordList.put("opponentId", cursor.getString(1));
                    wordList.put("opponentName", cursor.getString(2));
                    wordList.put("profileImageUrl", cursor.getString(3));
                    wordList.put("receivedAt", cursor.getString(4));
                    wordList.put("userId", cursor.getString(5));
                    wordList.put("accepted", cursor.getString(6));
                    wordList.put("stakeOption", cursor.getString(7));
                    wordList.put("funId", cursor.getString(8));
                    wordList.put("createdAt", cursor.getString(9));
                    wordList.put("activeFunId", cursor.getString(10));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Returns the count as a string; null only if the cursor has no first row. The loop returns on
     * its first pass, so it never advances.
     */
    public String getChallengeRequestReceivedCount(){
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    return cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public String getChallengeRequestSentCount(){
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM challengeRequestSent";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    return cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public String getChallengeRequestCount() {
        String challengeRequestReceivedCount = getChallengeRequestReceivedCount();
        String challengeRequestSentCount = getChallengeRequestSentCount();
        // Integer.valueOf throws if either count is null, which the count helpers return when the
        // cursor has no first row; COUNT(*) always yields one row, so in practice both are numeric
        // strings.
        int challengeRequestReceivedCountToInt = Integer.valueOf(challengeRequestReceivedCount);
        int challengeRequestSentCountToInt = Integer.valueOf(challengeRequestSentCount);
        // Example: 3 received rows and 2 sent rows give "5"; the two tables are counted
        // separately, so a request stored in both is counted twice.
        int sum = challengeRequestReceivedCountToInt + challengeRequestSentCountToInt;
        return String.valueOf(sum);
    }

    public String getChallengeRequestReceivedCount(String funId){
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM challengeRequestReceived WHERE funId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    return cursor.getString(0);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Marks the matching received requests as accepted by storing the text '1', the value the
     * checkIf...Accepted queries look for.
     */
    public void setChallengeRequestReceivedAccepted(String opponentId, String funId, String funTable) {
        Log.d(LOGCAT,"delete game players");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE challengeRequestReceived SET accepted = '1' " +
                "WHERE opponentId = ? AND funId = ? AND activeFunId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {opponentId, funId, funTable});
    }

    /**
     * Existence check only; SELECT 1 avoids reading columns. An id that matches no row returns
     * false.
     */
    public boolean checkIfFriend(String toId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM friends WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{toId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean checkIfFriendRequest(String toId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM friendRequests WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{toId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks only in the sent table and matches on opponent and funId, ignoring activeFunId and the
     * accepted state.
     */
    public boolean checkIfChallengeRequest(String opponentId, String funId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM challengeRequestSent WHERE opponentId = ? AND funId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{opponentId, funId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * True once any matching received request has accepted set to '1', as written by
     * setChallengeRequestReceivedAccepted.
     */
    public boolean checkIfChallengeRequestReceivedAccepted(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM challengeRequestReceived " +
                "WHERE accepted = '1' AND funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean checkIfChallengeRequestSentAccepted(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM challengeRequestSent WHERE accepted = '1' AND funId = ? " +
                "AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean checkIfChallengeRequestReceived(String funId, String funTable){
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Rows whose accepted is NULL are not matched, since a comparison with NULL is never true
        // in SQL; only rows holding a value other than '1' count as pending.
        String selectQuery = "SELECT 1 FROM challengeRequestReceived " +
                "WHERE accepted != '1' AND funId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, funTable});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Missing map keys put NULL into the column; insert returns -1 on failure instead of throwing,
     * and that result is discarded here.
     */
    public void addCategory(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("categoryImageUrl", queryValues.get("categoryImageUrl"));

        database.insert("category", null, values);
    }

    public void addCategoryX(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("categoryImageUrl", queryValues.get("categoryImageUrl"));

        database.insert("categoryX", null, values);
    }

    public void addSubCategory(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("subCategoryId", queryValues.get("subCategoryId"));
        values.put("subCategoryName", queryValues.get("subCategoryName"));
        values.put("categoryId", queryValues.get("categoryId"));

        database.insert("subCategory", null, values);
    }

    public void addTourRoom(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomCategoryId", queryValues.get("roomCategoryId"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("roomDescription", queryValues.get("roomDescription"));
        values.put("roomImageUrl", queryValues.get("roomImageUrl"));
        values.put("userId", queryValues.get("userId"));
        values.put("roomCreatedAt", queryValues.get("roomCreatedAt"));
        values.put("roomLastUpdatedAt", queryValues.get("roomLastUpdatedAt"));
        values.put("roomSettingsId", queryValues.get("roomSettingsId"));
        values.put("roomTrendTypeId", queryValues.get("roomTrendTypeId"));
        values.put("roomJoinTypeId", queryValues.get("roomJoinTypeId"));
        values.put("roomTrendIntervalId", queryValues.get("roomTrendIntervalId"));
        values.put("roomSettingsLastUpdatedAt", queryValues.get("roomSettingsLastUpdatedAt"));

        database.insert("tourRoom", null, values);
    }

    public void addJoinedRoom(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomCategoryId", queryValues.get("roomCategoryId"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("roomDescription", queryValues.get("roomDescription"));
        values.put("roomImageUrl", queryValues.get("roomImageUrl"));
        values.put("userId", queryValues.get("userId"));
        values.put("roomUserId", queryValues.get("roomUserId"));
        values.put("roomUserNickName", queryValues.get("roomUserNickName"));
        values.put("roomUserLastUpdatedAt", queryValues.get("roomUserLastUpdatedAt"));
        values.put("roomUserJoinedAt", queryValues.get("roomUserJoinedAt"));
        values.put("roomCreatedAt", queryValues.get("roomCreatedAt"));
        values.put("roomLastUpdatedAt", queryValues.get("roomLastUpdatedAt"));
        values.put("moderator", queryValues.get("moderator"));
        values.put("roomSettingsId", queryValues.get("roomSettingsId"));
        values.put("roomTrendTypeId", queryValues.get("roomTrendTypeId"));
        values.put("roomJoinTypeId", queryValues.get("roomJoinTypeId"));
        values.put("roomTrendIntervalId", queryValues.get("roomTrendIntervalId"));
        values.put("roomSettingsLastUpdatedAt", queryValues.get("roomSettingsLastUpdatedAt"));

        database.insert("joinedRoom", null, values);
    }

    public void addMeRoom(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomCategoryId", queryValues.get("roomCategoryId"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("roomDescription", queryValues.get("roomDescription"));
        values.put("roomImageUrl", queryValues.get("roomImageUrl"));
        values.put("userId", queryValues.get("userId"));
        values.put("roomUserId", queryValues.get("roomUserId"));
        values.put("roomCreatedAt", queryValues.get("roomCreatedAt"));
        values.put("roomLastUpdatedAt", queryValues.get("roomLastUpdatedAt"));
        values.put("moderator", queryValues.get("moderator"));
        values.put("roomSettingsId", queryValues.get("roomSettingsId"));
        values.put("roomTrendTypeId", queryValues.get("roomTrendTypeId"));
        values.put("roomJoinTypeId", queryValues.get("roomJoinTypeId"));
        values.put("roomTrendIntervalId", queryValues.get("roomTrendIntervalId"));
        values.put("roomSettingsLastUpdatedAt", queryValues.get("roomSettingsLastUpdatedAt"));

        database.insert("meRoom", null, values);
    }

    /**
     * Updates every column but roomName and roomCategoryId for rows with this roomId; an unknown
     * roomId changes nothing and raises no error.
     */
    public void updateMeRoom(String roomId, String roomDescription, String roomImageUrl, String userId, String roomCreatedAt, String roomLastUpdatedAt, String roomSettingsId, String roomTrendTypeId, String roomJoinTypeId, String roomTrendIntervalId, String roomSettingsLastUpdatedAt) {
        Log.d(LOGCAT, "update me room");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateProfileImageUrlQuery = "UPDATE meRoom SET roomDescription = ?, roomImageUrl = ?, userId = ?, roomCreatedAt = ?, roomLastUpdatedAt = ?, roomSettingsId = ?, roomTrendTypeId = ?, roomJoinTypeId = ?, roomTrendIntervalId = ?, roomSettingsLastUpdatedAt = ? WHERE roomId = ?";
        Log.d("query", updateProfileImageUrlQuery);
        // Argument order must follow the placeholders in the query, with roomId last for the WHERE
        // clause.
        database.execSQL(updateProfileImageUrlQuery, new String[] {roomDescription, roomImageUrl, userId, roomCreatedAt, roomLastUpdatedAt, roomSettingsId, roomTrendTypeId, roomJoinTypeId, roomTrendIntervalId, roomSettingsLastUpdatedAt, roomId});
    }

    public void addEnteredRoomMessage(HashMap<String, String> queryValues) {
        Log.d(LOGCAT, "adding message");
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("messageUserId", queryValues.get("messageUserId"));
        values.put("messageUserName", queryValues.get("messageUserName"));
        values.put("message", queryValues.get("message"));
        values.put("messageType", queryValues.get("messageType"));
        values.put("messageColor", queryValues.get("messageColor"));
        values.put("roomName", queryValues.get("roomName"));
        values.put("messageDate", queryValues.get("messageDate"));
        values.put("messageSent", queryValues.get("messageSent"));
        values.put("mucObjectNumber", queryValues.get("mucObjectNumber"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("messageTypeId", queryValues.get("messageTypeId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("roomType", queryValues.get("roomType"));
        database.insert("enteredRoomMessage", null, values);
    }

    /**
     * Each call inserts a new row, so entering the same room twice leaves two rows unless it is
     * deleted first.
     */
    public void addEnteredRoom(HashMap<String, String> queryValues) {
        Log.d(LOGCAT, "entered room " + queryValues.get("roomName"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomName", queryValues.get("roomName"));
        values.put("refinedRoomName", queryValues.get("refinedRoomName"));
        values.put("roomId", queryValues.get("roomId"));
        values.put("roomType", queryValues.get("roomType"));
        values.put("unSeenMessage", queryValues.get("unSeenMessage"));
        values.put("trend", queryValues.get("trend"));
        values.put("trendBy", queryValues.get("trendBy"));
        values.put("trendAt", queryValues.get("trendAt"));
        values.put("userId", queryValues.get("userId"));
        // The muc object number is allocated here rather than taken from queryValues, so any
        // "mucObjectNumber" entry the caller puts in the map is ignored for this table.
        values.put("mucObjectNumber", String.valueOf(mucObjectAllocator()));
        database.insert("enteredRoom", null, values);
    }

    public void addEnteredRoomMember(HashMap<String, String> queryValues) {
        Log.d(LOGCAT, "entered room member" + queryValues.get("memberName") + "," + queryValues.get("roomName"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("roomName", queryValues.get("roomName"));
        values.put("memberName", queryValues.get("memberName"));
        database.insert("enteredRoomMember", null, values);
    }

    public void deleteAllEnteredRoomMember() {
        Log.d(LOGCAT,"delete all entered room member");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMember";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Removes all members of one room, matched by roomName.
     */
    public void deleteEnteredRoomMember(String roomName) {
        Log.d(LOGCAT, "delete all entered room member");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMember WHERE roomName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{roomName});
    }

    public void deleteEnteredRoomMember(String roomName, String membername) {
        Log.d(LOGCAT,"delete all entered room member");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMember WHERE roomName = ? AND memberName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {roomName, membername});
    }

    public void deleteAllEnteredRoom(){
        Log.d(LOGCAT, "delete all entered room");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoom" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
        // Clearing rooms also clears every stored room message, so callers that only want the room
        // rows removed must use deleteEnteredRoom instead.
        deleteAllEnteredRoomMessage();
    }

    public void deleteAllEnteredRoomMessage(){
        Log.d(LOGCAT, "delete all entered room message");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMessage" ;
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Matches on refinedRoomName, not roomName, so the argument must be the refined form; its
     * messages in enteredRoomMessage are keyed by roomName and are not removed here.
     */
    public void deleteEnteredRoom(String roomName) {
        Log.d(LOGCAT, "delete entered room");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoom WHERE refinedRoomName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {roomName});
    }

    /**
     * Messages are keyed by roomName as stored by addEnteredRoomMessage, which may differ from the
     * refinedRoomName used to delete the room itself.
     */
    public void deleteEnteredRoomMessage(String roomName){
        Log.d(LOGCAT, "delete entered room message");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM enteredRoomMessage WHERE roomName = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[] {roomName});
    }

    /**
     * The row is matched on refinedRoomName and userId together, so a room entered under another
     * user id keeps its own unseen count.
     */
    public void setEnteredRoomUnseenMessage(String roomName, String unseenMessage, String userIdd){
        Log.d(LOGCAT, "set entered room unseen message");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE enteredRoom SET unSeenMessage = ? " +
                "WHERE refinedRoomName = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[] {unseenMessage, roomName, userIdd});
    }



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



    public HashMap<String, String> getEnteredRooms(String refinedRoomName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM enteredRoom WHERE refinedRoomName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ refinedRoomName });
        try {
            // If several rows match, each pass overwrites the same keys, so the map holds only the
            // last row. Columns are read by position, and column 0 and column 9 are skipped. Any
            // change to the enteredRoom column order shifts every key.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("roomName", cursor.getString(1));
                    wordList.put("refinedRoomName", cursor.getString(2));
                    wordList.put("roomId", cursor.getString(3));
                    wordList.put("roomType", cursor.getString(4));
                    wordList.put("unSeenMessage", cursor.getString(5));
                    wordList.put("trend", cursor.getString(6));
                    wordList.put("trendBy", cursor.getString(7));
                    wordList.put("trendAt", cursor.getString(8));
                    wordList.put("mucObjectNumber", cursor.getString(10));
                } while (cursor.moveToNext());
            } else {
                // This is the default for a room with no row. The caller still gets every key,
                // with the requested refined name echoed back and an unseen count of "0".
                wordList.put("roomName", "");
                wordList.put("refinedRoomName", refinedRoomName);
                wordList.put("roomId", "");
                wordList.put("roomType", "");
                wordList.put("unSeenMessage", "0");
                wordList.put("trend", "");
                wordList.put("trendBy", "");
                wordList.put("trendAt", "");
                // When the room has no row, the slot falls back to "30". That is outside the 1 to
                // 10 range mucObjectAllocator hands out, so it never collides with an allocated
                // slot.
                wordList.put("mucObjectNumber", "30");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getEnteredRoomMessages(String enteredRoomId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM enteredRoomMessage WHERE enteredRoomMessageId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(enteredRoomId) });
        try {

            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position from 1 to 13. The map keeps only the last
                    // matching message, because later rows overwrite earlier keys.
                    wordList.put("messageUserId", cursor.getString(1));
                    wordList.put("messageUserName", cursor.getString(2));
                    wordList.put("message", cursor.getString(3));
                    wordList.put("messageType", cursor.getString(4));
                    wordList.put("messageColor", cursor.getString(5));
                    wordList.put("roomName", cursor.getString(6));
                    wordList.put("messageDate", cursor.getString(7));
                    wordList.put("messageSent", cursor.getString(8));
                    wordList.put("mucObjectNumber", cursor.getString(9));
                    wordList.put("packetId", cursor.getString(10));
                    wordList.put("messageTypeId", cursor.getString(11));
                    wordList.put("friendId", cursor.getString(12));
                    wordList.put("roomType", cursor.getString(13));
                } while (cursor.moveToNext());
            } else {
                // With no message for the id, every key is present with an empty string, so
                // callers can read keys without null checks.
                wordList.put("messageUserId", "");
                wordList.put("messageUserName", "");
                wordList.put("message", "");
                wordList.put("messageType", "");
                wordList.put("messageColor", "");
                wordList.put("roomName", "");
                wordList.put("messageDate", "");
                wordList.put("messageSent", "");
                wordList.put("mucObjectNumber", "");
                wordList.put("packetId", "");
                wordList.put("messageTypeId", "");
                wordList.put("friendId", "");
                wordList.put("roomType", "");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    /**
     * A match needs only the text and the send date. The same text at the same moment in another
     * room or from another user also counts as existing.
     */
    public boolean checkIfEnteredRoomMessageExists(String strChatMessage, String strChatMessageSentDate) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM enteredRoomMessage WHERE message = ? AND messageDate = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{strChatMessage, strChatMessageSentDate});
        try {

            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public HashMap<String, String> numberOfEnteredRoom() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        // COUNT(*) always yields exactly one row, so DISTINCT has no effect here. The value is the
        // row count as text, and "0" for an empty table.
        String countQuery = "SELECT DISTINCT COUNT(*) FROM enteredRoom";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("numberOfEnteredRoom", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> enteredRoomHighestValue() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        // An aggregate always returns one row. On an empty table that row holds NULL, so the key
        // maps to null rather than to the "0" set below. MAX follows SQLite ordering for the
        // stored type, so text values compare as text: "9" sorts above "10".
        String countQuery = "SELECT MAX(mucObjectNumber) FROM enteredRoom";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("numberOfEnteredRoom", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("numberOfEnteredRoom", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public boolean checkIfEnteredRoomHasMucObject(String mucObjectNumber) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoom WHERE mucObjectNumber = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{mucObjectNumber});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the lowest slot number from 1 to 10 that no enteredRoom row uses yet. It returns 0
     * when all ten are taken, so callers must treat 0 as "no slot free". For example, if rows hold
     * 1, 2 and 4, the result is 3. Each probe is a separate query, and nothing locks the table
     * between the check and the caller's insert.
     */
    public int mucObjectAllocator() {
        int mucObjectNumber = 0;
        //From 1 to 10 to allocate the number
        for(int i=1; i<=10; i++){
            // Slots are compared as strings against the mucObjectNumber column, so stored values
            // must be written in the same plain decimal form, such as "3".
            if(!checkIfEnteredRoomHasMucObject(String.valueOf(i))) {
                mucObjectNumber = i;
                break;
            }

        }
        return mucObjectNumber;
    }

    public boolean checkIfEnteredRoom(String refinedRoomName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoom WHERE refinedRoomName = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{refinedRoomName});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * This overload ignores room names. It returns true if enteredRoomMember holds any row at all.
     */
    public boolean checkIfEnteredRoom() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoomMember";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Both room name and member name must match exactly. Both are compared as given.
     */
    public boolean checkIfEnteredRoomMember(String roomName, String memberName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM enteredRoomMember WHERE roomName = ? AND memberName = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{roomName, memberName});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();
            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     *   To check for received stanzas
     */
    public void addReceivedStanza(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("stanzaId", queryValues.get("stanzaId"));
        values.put("stanzaIdCreatedAt", queryValues.get("stanzaIdCreatedAt"));
        values.put("receivedAt", queryValues.get("receivedAt"));
        database.insert("receivedStanzas", null, values);
    }

    public void deleteAllReceivedStanzas() {
        Log.d(LOGCAT,"delete all received stanzas");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM receivedStanzas";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }


    /**
     * An id counts as received only when its creation time also matches. The same id with a
     * different timestamp is treated as new.
     */
    public boolean checkIfReceivedStanza(String receivedStanzaId, String receivedStanzaIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM receivedStanzas WHERE stanzaId = ? AND stanzaIdCreatedAt = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{receivedStanzaId, receivedStanzaIdCreatedAt});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();

            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * This matches on the id alone, regardless of when it was created.
     */
    public boolean checkIfReceivedStanza(String receivedStanzaId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        boolean result = true;
        String countQuery = "SELECT 1 FROM receivedStanzas WHERE stanzaId = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{receivedStanzaId});
        try {
            if (cursor.moveToFirst()) {
                result = true;
                cursor.close();

            } else {
                result = false;
                cursor.close();
            }
        } finally {
            cursor.close();
        }

        return result;
    }


    /**
     * The delete followed by the insert keeps at most one row per counterTypeId and activeFunId
     * pair. The two steps are not wrapped in a transaction, so a failure between them leaves the
     * counter missing.
     */
    public void addCounter(HashMap<String, String> queryValues) {
        deleteCounter(queryValues.get("counterTypeId"), queryValues.get("activeFunId"));
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("counterTypeId", queryValues.get("counterTypeId"));
        values.put("count", queryValues.get("count"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("counter", null, values);
    }

    public void deleteCounter(String counterTypeId, String activeFunId) {
        Log.d(LOGCAT,"delete counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter WHERE counterTypeId = ? AND activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery,new String[]{ counterTypeId, activeFunId });
    }

    /**
     * This removes only the counters whose activeFunId equals the fixed literal below. Counters
     * for other ids are kept.
     */
    public void deleteCounterWifi() {
        Log.d(LOGCAT,"delete counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery,new String[]{ "**********" });
    }

    public void deleteCounter(String activeFunId) {
        Log.d(LOGCAT,"delete counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery,new String[]{ activeFunId });
    }

    public void deleteAllCounter() {
        Log.d(LOGCAT,"delete all counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM counter";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }



    /**
     * This only changes rows that already exist for the pair. If addCounter has not created the
     * row, the update matches nothing and the count is silently not stored.
     */
    public void setCounter(String count, String counterTypeId, String activeFunId) {
        Log.d(LOGCAT,"set counter");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE counter SET count = ? WHERE counterTypeId = ? AND activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{count, counterTypeId, activeFunId});
    }



    /**
     * The table is read without a filter, so the result reflects whichever row the cursor returns
     * last. If the table is empty, every field is "0".
     */
    public HashMap<String, String> getCounter() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM counter";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("counterTypeId", cursor.getString(1));
                    wordList.put("count", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));
                } while (cursor.moveToNext());
            } else {
                wordList.put("counterTypeId", "0");
                wordList.put("count", "0");
                wordList.put("activeFunId", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String, String> getCounter(String counterTypeId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM counter WHERE counterTypeId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ counterTypeId, activeFunId });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("counterTypeId", cursor.getString(1));
                    wordList.put("count", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));
                } while (cursor.moveToNext());
            } else {
                // With no match, the requested counterTypeId is echoed back, but activeFunId is
                // reported as "0" and not as the requested value.
                wordList.put("counterTypeId", counterTypeId);
                wordList.put("count", "0");
                wordList.put("activeFunId", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Falls back to the refined name itself when no entered room matches, so the result is never
     * empty for a known input.
     */
    public HashMap<String, String> getRealRoomName(String refinedRoomName) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT roomName FROM enteredRoom WHERE refinedRoomName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ refinedRoomName });
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("roomName", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("roomName", refinedRoomName);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }


    /**
     * Column 1 holds the name. An unknown id yields an empty string, and with duplicate ids the
     * last row wins.
     */
    public String getCategoryName(String categoryId) {
        String categoryName = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM category WHERE categoryId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryId) });
        try {
            if (cursor.moveToFirst()) {
                do {
                    categoryName = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryName;
    }

    /**
     * Column 2 holds the image URL. A name that is not found yields an empty string.
     */
    public String getCategoryImageUrl(String categoryName) {
        String categoryImage = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM category WHERE categoryName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryName) });
        try {
            if (cursor.moveToFirst()) {
                do {

                    categoryImage = cursor.getString(2);


                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryImage;
    }

    /**
     * This reads the categoryX table with the same layout as category: column 1 is the name.
     */
    public String getCategoryXName(String categoryId) {
        String categoryName = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM categoryX WHERE categoryId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryId) });
        try {
            if (cursor.moveToFirst()) {
                do {
                    categoryName = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryName;
    }

    /**
     * Column 2 of categoryX holds the image URL. A name that is not found yields an empty string.
     */
    public String getCategoryXImageUrl(String categoryName) {
        String categoryImage = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM categoryX WHERE categoryName = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(categoryName) });
        try {
            if (cursor.moveToFirst()) {
                do {

                    categoryImage = cursor.getString(2);


                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return categoryImage;
    }

    /**
     * After the matching message is marked, any typing notification from the same user is removed.
     * The delete runs even if the update matched no row.
     */
    public void setMessageSent(String userId, String roomName, String chatMessage, String chatMessageSentDate,String messageSent) {
        Log.d(LOGCAT,"set message sent as "+ messageSent);
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE enteredRoomMessage SET messageSent = ? WHERE messageUserId = ? AND roomName = ? AND message = ? AND messageDate = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[] { messageSent, userId, roomName, chatMessage, chatMessageSentDate });
        deleteTypingNotification(userId);
    }



    /**
     * Messages here are identified by slot number and packet id, not by text and date. The flag is
     * always set to the literal '1'.
     */
    public void setRoomMessageSent(String mucObjectNumber, String packetId) {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE enteredRoomMessage SET messageSent = '1' WHERE mucObjectNumber = ? AND packetId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[] { mucObjectNumber, packetId });
    }


    /**
     * This inserts unconditionally, so calling it twice leaves two rows. getCurrentFragment then
     * reports the last row.
     */
    public void insertCurrentFragment(String fragmentId, String fragmentName) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("fragmentId", fragmentId);
        values.put("fragmentName", fragmentName);
        database.insert("currentFragment", null, values);
    }

    /**
     * The update has no WHERE clause, so it rewrites every row, and on an empty table it does
     * nothing. insertCurrentFragment must have created a row first.
     */
    public void updateCurrentFragment(String fragmentId, String fragmentName) {
        SQLiteDatabase database = this.getWritableDatabase();
        String updateCurrentFragmentQuery = "UPDATE currentFragment SET fragmentId = ?, fragmentName = ?";
        Log.d("query",updateCurrentFragmentQuery);
        database.execSQL(updateCurrentFragmentQuery, new String[] { String.valueOf(fragmentId), String.valueOf(fragmentName) });
    }

    public void deleteAllCurrentFragment() {
        Log.d(LOGCAT,"delete current fragment");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM currentFragment";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }

    public HashMap<String, String> getCurrentFragment() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM currentFragment";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            // A fresh cursor sits before the first row, so moveToNext visits every row and the
            // last one wins. An empty table yields "0" and "friendsFragment".
            if (cursor.getCount() > 0) {
                while(cursor.moveToNext()){
                    wordList.put("fragmentId", cursor.getString(1));
                    wordList.put("fragmentName", cursor.getString(2));
                }
            } else {
                wordList.put("fragmentId", "0");
                wordList.put("fragmentName", "friendsFragment");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Any exception is swallowed, so on failure the map has no "count" key and callers get null
     * from it.
     */
    public HashMap<String, String> getCountFriendRequests() {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            String selectQuery = "SELECT COUNT(*) FROM friendRequests";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            try {
                while(cursor.moveToNext()){
                    wordList.put("count", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    /**
     * Counts friend rows for this user, as text. If the query throws, the key is absent.
     */
    public HashMap<String, String> getCountFriends(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            String selectQuery = "SELECT COUNT(*) FROM friends WHERE userId = ?";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(userId) });
            try {
                while(cursor.moveToNext()){
                    wordList.put("count", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    /**
     * Counts unseen chat rows addressed to this user. Only rows whose seen value equals the string
     * '0' are included.
     */
    public HashMap<String, String> getCountUnseenMessages(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            String selectQuery = "SELECT COUNT(*) FROM chat WHERE friendId = ? AND seen = '0'";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(userId) });
            try {
                while(cursor.moveToNext()){
                    wordList.put("countUnseenMessage", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    public HashMap<String, String> getCountUnseenMessagesFriend(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        try{
            // Counts distinct senders with unseen messages rather than the messages themselves.
            // Three messages from two users give "2".
            String selectQuery = "SELECT COUNT (DISTINCT userId) FROM chat WHERE friendId = ? AND seen = '0'";
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{ String.valueOf(userId) });
            try {
                while(cursor.moveToNext()){
                    wordList.put("countUnseenMessageFriend", cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } catch(Exception e) {

        };

        return wordList;
    }

    /**
     * The old row for the friend is deleted before the insert, so each friendId keeps one
     * lastUpdatedAt entry.
     */
    public void addFriendsGalleryUpdate(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d(LOGCAT,"add Friends Gallery Update");
        deleteFriendsGalleryUpdate(queryValues.get("friendId"));
        values.put("friendId", queryValues.get("friendId"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        database.insert("friendsGalleryUpdate", null, values);
    }




    public void deleteAllFriendsGalleryUpdate() {
        Log.d(LOGCAT, "delete friends gallery update");
        // Removes every gallery-update row for all friends; there is no filter and no return value
        // reporting how many were deleted.
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM friendsGalleryUpdate";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }
    public void deleteFriendsGalleryUpdate(String friendId) {
        Log.d(LOGCAT, "delete friends gallery update");
        SQLiteDatabase database = this.getWritableDatabase();
        // The friendId is passed as a bound argument, so its text is matched as a value and never
        // spliced into the SQL.
        String deleteQuery = "DELETE FROM friendsGalleryUpdate WHERE friendId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,new String[] { friendId });
    }
    /**
     * Reports whether a gallery update is recorded for friendId: "update" is "1" when a row exists
     * and "0" otherwise. Columns are read by position, skipping index 0.
     */
    public HashMap<String, String> getFriendsGalleryUpdate(String friendId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friendsGalleryUpdate WHERE friendId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { friendId });

        try {
            // If several rows share the friendId, each pass overwrites the same keys, so the map
            // ends up holding the last row read.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("friendId", cursor.getString(1));
                    wordList.put("update", "1");
                    wordList.put("lastUpdatedAt", cursor.getString(2));
                } while (cursor.moveToNext());
            }else {
                // The absent case still fills every key, echoing the given friendId and using a
                // single space for lastUpdatedAt, so callers need no null checks.
                wordList.put("friendId", friendId);
                wordList.put("update", "0");
                wordList.put("lastUpdatedAt", " ");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    /**
     * Counts stored gallery-update rows for one friend; the result is returned as text, not
     * parsed.
     */
    public String getFriendsGalleryUpdateCount(String friendId) {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM friendsGalleryUpdate WHERE friendId = ?";
        // COUNT(*) always returns exactly one row, so count is a decimal string such as "0" or
        // "3". String.valueOf turns a null friendId into the text "null", which is then matched as
        // a literal value.
        Cursor cursor = database.rawQuery(selectQuery,new String[] { String.valueOf(friendId) });

        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }
    /**
     * Counts gallery-update rows across all friends; COUNT(*) gives one row even when the table is
     * empty, yielding "0".
     */
    public String getFriendsGalleryUpdateCount() {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM friendsGalleryUpdate";
        Cursor cursor = database.rawQuery(selectQuery,null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    /**
     * Records that a fragment has a pending notification. The queryValues parameter is the map
     * read here, not the field of the same name.
     */
    public void addFragmentNotification(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d(LOGCAT,"add Fragment Update");
        // Same delete-then-insert pattern as addCredit: at most one notification row per
        // fragmentId remains after this call.
        deleteFragmentNotification(queryValues.get("fragmentId"));
        values.put("fragmentId", queryValues.get("fragmentId"));
        values.put("fragmentName", queryValues.get("fragmentName"));
        database.insert("fragmentNotification", null, values);
    }
    /**
     * Clears all fragment notifications, after which getFragmentNotification reports "0" for every
     * fragment.
     */
    public void deleteAllFragmentNotification() {
        Log.d(LOGCAT, "delete fragment update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM fragmentNotification";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }
    public void deleteFragmentNotification(String fragmentId) {
        Log.d(LOGCAT, "delete fragment update");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM fragmentNotification WHERE fragmentId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,new String[] { fragmentId });
    }
    /**
     * Reports whether a notification exists for fragmentId: "notification" is "1" when a row is
     * found, "0" otherwise. Only column 1 is read.
     */
    public HashMap<String, String> getFragmentNotification(String fragmentId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM fragmentNotification WHERE fragmentId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { fragmentId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("fragmentId", cursor.getString(1));
                    wordList.put("notification", "1");
                } while (cursor.moveToNext());
            }else {
                // The absent case echoes the given fragmentId so the returned map has the same
                // keys either way.
                wordList.put("fragmentId", fragmentId);
                wordList.put("notification", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    public void addCredit(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d(LOGCAT,"add Credit");
        // Deleting before inserting keeps at most one credit row per userId, so getCredit never
        // has to choose between several rows for the same user.
        deleteCredit(queryValues.get("userId"));
        values.put("creditAmount", queryValues.get("creditAmount"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("userId", queryValues.get("userId"));
        database.insert("credit", null, values);
    }
    /**
     * Adjusts a user's stored credit by creditAmount, where operation is "plus" or "minus", and
     * sets lastUpdatedAt. The new total is computed in Java from a separate read, not in SQL.
     */
    public void setCredit(String creditAmount,String lastUpdatedAt,String operation,String userId) {
        Log.d(LOGCAT,"set credit");
        SQLiteDatabase database = this.getWritableDatabase();
        String amount = null;
        if(operation.equals("plus")){
                // Both branches read the stored amount through getCredit, which yields "0" when
                // the user has no row, and parse it and the argument with Integer.valueOf, so
                // non-numeric text throws NumberFormatException. Example: stored "50",
                // creditAmount "20", operation "plus" gives "70"; "minus" gives "30".
                amount = String.valueOf(Integer.valueOf(getCredit(userId).get("creditAmount")) + Integer.valueOf(creditAmount));
        }else if(operation.equals("minus")){
                amount = String.valueOf(Integer.valueOf(getCredit(userId).get("creditAmount")) - Integer.valueOf(creditAmount));
        }
        // This only changes an existing row for userId; if addCredit has not stored one, no row
        // matches and the computed amount is not saved anywhere.
        String selectQuery = "UPDATE credit SET creditAmount = ?, lastUpdatedAt = ? WHERE userId = ?";
        Log.d("query",selectQuery);
        database.execSQL(selectQuery,new String[] { amount, lastUpdatedAt, String.valueOf(userId) });
    }
    /**
     * Clears all credit rows; afterwards getCredit reports "0" for every user and setCredit
     * updates nothing until addCredit runs again.
     */
    public void deleteAllCredit() {
        Log.d(LOGCAT, "delete credit");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM credit";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }
    public void deleteCredit(String userId) {
        Log.d(LOGCAT, "delete credit");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM credit WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery,new String[] { userId });
    }
    /**
     * Returns the credit row for userId, reading columns by position: index 0 is skipped, then
     * amount, lastUpdatedAt and userId. If the table's column order changes, these indexes must
     * change with it.
     */
    public HashMap<String, String> getCredit(String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM credit WHERE userId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { userId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("creditAmount", cursor.getString(1));
                    wordList.put("lastUpdatedAt", cursor.getString(2));
                    wordList.put("userId", cursor.getString(3));
                } while (cursor.moveToNext());
            }else {
                wordList.put("creditAmount", "0");
                wordList.put("lastUpdatedAt", " ");
                wordList.put("userId", userId);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Looks up one player in whotPlayers for the given activeFunId. Unlike the other getters, no
     * defaults are filled in: when nothing matches, the returned map is empty, so callers must
     * handle missing keys.
     */
    public HashMap<String, String> getFriendsPresenceStatus(String playerId,String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM whotPlayers WHERE playerId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { playerId,activeFunId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    /**
     * Reads a friend row for the pair friendId and userId by column position 1 to 15; index 0 is
     * skipped. Any reordering of the friends table columns shifts every key below.
     */
    public HashMap<String, String> getFriend(String friendId,String userId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM friends WHERE friendId = ? AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery,new String[] { friendId,userId });

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("friendId", cursor.getString(2));
                    wordList.put("friendName", cursor.getString(3));
                    wordList.put("profileImageUrl", cursor.getString(4));
                    wordList.put("presenceStatus", cursor.getString(5));
                    // A missing lastSeenAt may arrive either as SQL NULL or as the stored text
                    // "null"; both are replaced by a fixed all-zero placeholder in the same
                    // time-and-date layout as real values.
                    if(cursor.getString(6) == null || cursor.getString(6).equalsIgnoreCase("null")){
                        wordList.put("lastSeenAt", "00:00:00 00/00/0000");
                    }else{
                        wordList.put("lastSeenAt", cursor.getString(6));
                    }
                    wordList.put("friendRequestAcceptedSeen", cursor.getString(7));
                    wordList.put("lastChat", cursor.getString(8));
                    wordList.put("countNotSeen", cursor.getString(9));
                    wordList.put("chatMessageSentDate", cursor.getString(10));
                    wordList.put("received", cursor.getString(11));
                    wordList.put("seen", cursor.getString(12));
                    wordList.put("messageByMe", cursor.getString(13));
                    wordList.put("messageByFriend", cursor.getString(14));
                    wordList.put("messageSent", cursor.getString(15));
                } while (cursor.moveToNext());
            }else {
                // With no matching row every field is an empty string except the two ids, which
                // echo the arguments; lastSeenAt is "" here, not the zero placeholder used for a
                // stored null.
                wordList.put("userId", userId);
                wordList.put("friendId", friendId);
                wordList.put("friendName", "");
                wordList.put("profileImageUrl", "");
                wordList.put("presenceStatus", "");
                wordList.put("lastSeenAt", "");
                wordList.put("friendRequestAcceptedSeen", "");
                wordList.put("lastChat", "");
                wordList.put("countNotSeen", "");
                wordList.put("chatMessageSentDate", "");
                wordList.put("received", "");
                wordList.put("seen", "");
                wordList.put("messageByMe", "");
                wordList.put("messageByFriend", "");
                wordList.put("messageSent", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }
    /**
     * Updates lastSeenAt and presenceStatus together for one friend of one user; if no row matches
     * the pair, nothing changes and nothing is inserted.
     */
    public void updateFriendLastSeenAt(String lastSeenAt,String presenceStatus,String friendId,String userId) {
        Log.d(LOGCAT, "update friend lastSeenAt");
        SQLiteDatabase database = getWritableDatabase();
        String updateFriendLastSeenAtQuery = "UPDATE friends SET lastSeenAt = ?, presenceStatus = ? WHERE friendId = ? AND userId = ?";
        Log.d("query", updateFriendLastSeenAtQuery);
        database.execSQL(updateFriendLastSeenAtQuery,new String[]{lastSeenAt,presenceStatus,friendId,userId});
    }
    /**
     * Inserts one ludo tile row as given, with no delete first, so repeated calls with the same
     * tileId and activeFunId add duplicate rows unless the table forbids them.
     */
    public void addLudoTiles(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        System.out.println("inserting: " + queryValues.get("tileId") + " for " + queryValues.get("tileHolderId")
        + " at " + queryValues.get("positionId"));
        values.put("tileId", queryValues.get("tileId"));
        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("ludoTiles", null, values);
    }
    /**
     * Same as addLudoTiles but also stores tileTypeId; it likewise does not remove an existing row
     * first.
     */
    public void addDraughtTiles(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        System.out.println("inserting: " + queryValues.get("tileId") + " for " + queryValues.get("tileHolderId")
                + " at " + queryValues.get("positionId"));
        values.put("tileId", queryValues.get("tileId"));
        values.put("tileTypeId", queryValues.get("tileTypeId"));
        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("draughtTiles", null, values);
    }
    /**
     * Seeds sixteen tiles for one game: tiles 1 to 8 belong to holder 1 and tiles 9 to 16 to
     * holder 2, each starting at the positionId equal to its tileId. Calling it twice for the same
     * activeFunId inserts the set again.
     */
    public void initializeLudoTiles(String activeFunId) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tileId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "1");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        // One ContentValues object is reused; each put replaces the previous value under the same
        // key, so every insert carries exactly the four keys set just before it.
        values.put("tileId", "2");
        values.put("tileHolderId", "1");
        values.put("positionId", "2");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "3");
        values.put("tileHolderId", "1");
        values.put("positionId", "3");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "4");
        values.put("tileHolderId", "1");
        values.put("positionId", "4");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "5");
        values.put("tileHolderId", "1");
        values.put("positionId", "5");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "6");
        values.put("tileHolderId", "1");
        values.put("positionId", "6");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "7");
        values.put("tileHolderId", "1");
        values.put("positionId", "7");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "8");
        values.put("tileHolderId", "1");
        values.put("positionId", "8");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "9");
        values.put("tileHolderId", "2");
        values.put("positionId", "9");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "10");
        values.put("tileHolderId", "2");
        values.put("positionId", "10");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "11");
        values.put("tileHolderId", "2");
        values.put("positionId", "11");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "12");
        values.put("tileHolderId", "2");
        values.put("positionId", "12");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "13");
        values.put("tileHolderId", "2");
        values.put("positionId", "13");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "14");
        values.put("tileHolderId", "2");
        values.put("positionId", "14");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "15");
        values.put("tileHolderId", "2");
        values.put("positionId", "15");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);

        values.put("tileId", "16");
        values.put("tileHolderId", "2");
        values.put("positionId", "16");
        values.put("activeFunId", activeFunId);
        database.insert("ludoTiles", null, values);
        Log.d(LOGCAT,"initialized ludo tiles successfully");
    }
    /**
     * Seeds twenty-four tiles for one game, all with tileTypeId "1": tiles 1 to 12 go to holder 1
     * at positions 2 through 24, tiles 13 to 24 go to holder 2 at positions 41 through 63. No
     * existing rows are removed first.
     */
    public void initializeDraughtTiles(String activeFunId) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tileId", "1");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        // Positions alternate in steps of two within each group of four, shifting by one between
        // groups, for example 2, 4, 6, 8 then 9, 11, 13, 15.
        values.put("positionId", "2");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "2");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "4");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "3");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "6");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "4");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "8");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "5");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "9");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "6");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "11");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "7");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "13");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "8");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "15");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "9");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "18");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "10");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "20");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "11");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "22");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "12");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "1");
        values.put("positionId", "24");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        // From here on the holder switches to "2"; the reused ContentValues keeps tileTypeId "1"
        // because it is put again with the same value each time.
        values.put("tileId", "13");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "41");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "14");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "43");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "15");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "45");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "16");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "47");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "17");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "50");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "18");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "52");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "19");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "54");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "20");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "56");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "21");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "57");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "22");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "59");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "23");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "61");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);

        values.put("tileId", "24");
        values.put("tileTypeId", "1");
        values.put("tileHolderId", "2");
        values.put("positionId", "63");
        values.put("activeFunId", activeFunId);
        database.insert("draughtTiles", null, values);
        Log.d(LOGCAT,"initialized draught tiles successfully");
    }




	/**
	 * Seeds one session's board with twelve houses: 1 to 6 held by holder 1 and 7 to 12 by holder
	 * 2, each holding 4 seeds, 48 seeds in all.
	 */
	public void initializeNchoHouses(String activeFunId) {
		SQLiteDatabase database = this.getWritableDatabase();
		// One ContentValues is reused for every insert; each put replaces the earlier value, so
		// all four keys are set again before each insert to keep rows from inheriting stale
		// fields.
		ContentValues values = new ContentValues();
		values.put("houseId", "1");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "2");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "3");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "4");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "5");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "6");
		values.put("houseHolderId", "1");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "7");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "8");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "9");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "10");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "11");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		values.put("houseId", "12");
		values.put("houseHolderId", "2");
		values.put("seedAmount", "4");
		values.put("activeFunId", activeFunId);
		database.insert("nchoHouses", null, values);
		Log.d(LOGCAT, "initialized ncho houses successfully");
	}

	/**
	 * True when at least one snakePlayers row has this playerId and activeFunId; SELECT 1 is
	 * enough because only the existence of a row matters.
	 */
	public boolean checkIfSnakePlayerExists(String playerId, String activeFunId){
		boolean playerExists = true;

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT 1 FROM snakePlayers WHERE playerId = ? AND activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		// The cursor is closed in finally so it is released even if moving it throws.
		try {
			if (c.moveToFirst()){
			} else {
				playerExists = false;
			}
		} finally {
			c.close();
		}
		return playerExists;
	}

	/**
	 * True when at least one nchoPlayers row matches both the player and the session.
	 */
	public boolean checkIfNchoPlayerExists(String playerId, String activeFunId){
		boolean playerExists = true;

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT 1 FROM nchoPlayers WHERE playerId = ? AND activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
			} else {
				playerExists = false;
			}
		} finally {
			c.close();
		}
		return playerExists;
	}

	/**
	 * True when at least one draughtPlayers row matches both the player and the session.
	 */
	public boolean checkIfDraughtPlayerExists(String playerId, String activeFunId){
		boolean playerExists = true;

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT 1 FROM draughtPlayers WHERE playerId = ? AND activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
			} else {
				playerExists = false;
			}
		} finally {
			c.close();
		}
		return playerExists;
	}

	// Inserts a snake for every player whose turn matches playTurn.
	public void addSnakeSnake(String playTurn, HashMap<String, String> queryValues, String activeFunId){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		String selectQuery = "SELECT * FROM snakePlayers WHERE playTurn = ? AND activeFunId = ?";

		// Every player in the session whose playTurn matches gets its own snakeSnakes row, so
		// several players with the same turn each receive one.
		Cursor c = database.rawQuery(selectQuery, new String[]{playTurn, activeFunId});
		try {
			if (c.moveToFirst()){
				do{
					System.out.println("inserting: " + queryValues.get("playScore") + " for " + c.getString(1));
					// The same playScore, snakeMove and presenceState from queryValues go into
					// every inserted row; only snakeHolderId differs.
					values.put("playScore", queryValues.get("playScore"));
					// Column 1 of snakePlayers is taken as the holder id, so this depends on that
					// table's column order.
					values.put("snakeHolderId", c.getString(1));;
					values.put("snakeMove", queryValues.get("snakeMove"));;
					values.put("presenceState", queryValues.get("presenceState"));;
					values.put("activeFunId", activeFunId);
                    database.insert("snakeSnakes", null, values);
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Creates the two starting snakes for a session, holders 1 and 2, with score, move and
	 * presence all "0".
	 */
	public void initializeSnakeSnakes(String activeFunId) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("playScore", "0");
		values.put("snakeHolderId", "1");
		values.put("snakeMove", "0");
		values.put("presenceState", "0");
		values.put("activeFunId", activeFunId);
		database.insert("snakeSnakes", null, values);
		values.put("playScore", "0");
		values.put("snakeHolderId", "2");
		values.put("snakeMove", "0");
		values.put("presenceState", "0");
		values.put("activeFunId", activeFunId);
		database.insert("snakeSnakes", null, values);
		Log.d(LOGCAT, "initialized snake snakes successfully");
	}

	public void deleteLudoTile(String tileId, String tileHolderId, String activeFunId){
		Log.d(LOGCAT, "delete ludo tile");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM ludoTiles WHERE tileId = ? AND tileHolderId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		// Values are bound as arguments, so ids containing quotes are passed as data and do not
		// change the statement.
		database.execSQL(deleteQuery, new String[] {tileId, tileHolderId, activeFunId});
	}

	public void deleteDraughtTile(String tileId, String tileHolderId, String activeFunId){
		Log.d(LOGCAT, "delete draught tile");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE tileId = ? AND tileHolderId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{tileId, tileHolderId, activeFunId});
	}

	/**
	 * Unlike the three-argument overload, this removes the tile in the session whatever its
	 * holder.
	 */
	public void deleteDraughtTile(String tileId, String activeFunId){
		Log.d(LOGCAT, "delete draught tile");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE tileId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{tileId, activeFunId});
	}

	public void deleteLudoTileByPosition(String positionId, String activeFunId){
		Log.d(LOGCAT, "delete ludo tile by position");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every ludo tile at this position in the session, whichever player holds it.
		String deleteQuery = "DELETE FROM ludoTiles WHERE positionId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{positionId, activeFunId});
	}

	public void deleteDraughtTileByPosition(String positionId, String activeFunId){
		Log.d(LOGCAT, "delete draught tile by position");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE positionId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{positionId, activeFunId});
	}

	public void deleteLudoTiles(String activeFunId){
		Log.d(LOGCAT, "delete ludo tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Clears only this session's tiles; other sessions in the same table stay.
		String deleteQuery = "DELETE FROM ludoTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	public void deleteDraughtTiles(String activeFunId){
		Log.d(LOGCAT, "delete draught tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtTiles WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	public void deleteDraughtMovesPlayed(String activeFunId){
		Log.d(LOGCAT, "delete draught moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	/**
	 * Ignores activeFunId and empties the table for every session.
	 */
	public void deleteAllDraughtMovesPlayed(){
		Log.d(LOGCAT, "delete game moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	/**
	 * Removes only the move matching tile, packet and session together.
	 */
	public void deleteDraughtMovesPlayed(String tileId, String packetId, String activeFunId){
		Log.d(LOGCAT, "delete game moves played");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtMovesPlayed WHERE pickedTileId = ? AND packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{tileId, packetId, activeFunId});
	}

	public void setDraughtMovesPlayedSent(String packetId, String activeFunId){
		Log.d(LOGCAT, "set game moves played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		// Marks every row with this packetId in the session, so all moves batched under one packet
		// flip together.
		String deleteQuery = "UPDATE draughtMovesPlayed SET moveSent = '1' WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{packetId, activeFunId});
	}

	// Gives the player's latest move a new packet id and marks it as not yet sent.
	public void setDraughtMovesPlayedLastAsUnSent(String packetId, String packetCreatedTimeString, String playerId, String activeFunId){
		Log.d(LOGCAT, "set game tile played sent");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "UPDATE draughtMovesPlayed SET packetId = ?, packetIdCreatedAt = ?, moveSent = '0' WHERE packetId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		// The old packetId is looked up before the update runs, and every row in the session
		// sharing that packetId is rewritten, not only a single row.
		database.execSQL(deleteQuery, new String[]{packetId, packetCreatedTimeString, getDraughtMovesPlayedLastPacketId(playerId, activeFunId).get("packetId"), activeFunId});
	}

	public HashMap<String, String> getDraughtMovesPlayedLastPacketId(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT packetId FROM draughtMovesPlayed WHERE playerId = ? AND activeFunId = ? ORDER BY draughtMovesPlayedId DESC LIMIT 1";

		Cursor c = database.rawQuery(selectQuery, new String[] {playerId, activeFunId});
		try {
			// Returns an empty map when the player has no moves, so get("packetId") is then null.
			if (c.moveToFirst()){
				do {
					wordList.put("packetId", c.getString(0));
				} while (c.moveToNext());
			}
		} finally {
			c.close();
		}

		return wordList;
	}

	public HashMap<String, String> getLudoTiles(String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM ludoTiles WHERE activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{activeFunId});
		try {
			if (c.moveToFirst()){
				// Each row overwrites the same three keys, so with several tiles in the session
				// only the last row's values come back.
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileHolderId", c.getString(2));
					wordList.put("positionId", c.getString(3));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}

		return wordList;
	}

	public HashMap<String, String> getDraughtTiles(String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtTiles WHERE activeFunId = ?";

		Cursor c = database.rawQuery(selectQuery, new String[]{activeFunId});
		try {
			// Columns are read by position from SELECT *, so reordering the draughtTiles columns
			// shifts every key; index 0 is not read.
			if (c.moveToFirst()){
				// Only the last matching row survives, because every pass overwrites the same four
				// keys.
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileTypeId", c.getString(2));
					wordList.put("tileHolderId", c.getString(3));
					wordList.put("positionId", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileTypeId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public void setSnakeApplePosition(String applePosition, String activeFunId) {
		Log.d(LOGCAT, "set apple position");
		SQLiteDatabase database = this.getWritableDatabase();
		// Applies to every snakePlay row with this activeFunId, so one session is expected to have
		// a single row.
		String deleteQuery = "UPDATE snakePlay SET applePosition = ? WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{applePosition, activeFunId});
	}

	public void setSnakePresenceState(String presenceStateString, String snakeHolderId, String activeFunId) {
		Log.d(LOGCAT, "set presence state");
		SQLiteDatabase database = this.getWritableDatabase();
		// Updates the presence state of one holder's snakes in the session; other holders keep
		// theirs.
		String deleteQuery = "UPDATE snakeSnakes SET presenceState = ? WHERE snakeHolderId = ? AND activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{presenceStateString, snakeHolderId, activeFunId});
	}

	public HashMap<String, String> getSnakeSnakes(String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakeSnakes WHERE activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{activeFunId});
		try {
			// With two snakes per session after initializeSnakeSnakes, this returns only the last
			// row read, not both.
			if (c.moveToFirst()){
				do {
					wordList.put("playScore", c.getString(1));
					wordList.put("snakeHolderId", c.getString(2));
					wordList.put("snakeMove", c.getString(3));
					wordList.put("presenceState", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("playScore", "0");
				wordList.put("snakeHolderId", "0");
				wordList.put("snakeMove", "0");
				wordList.put("presenceState", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getSnakeSnakes(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakeSnakes WHERE snakeHolderId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			// Filters on snakeHolderId although the parameter is named playerId; if several rows
			// match, only the last one is kept.
			if (c.moveToFirst()){
				do {
					wordList.put("playScore", c.getString(1));
					wordList.put("snakeHolderId", c.getString(2));
					wordList.put("snakeMove", c.getString(3));
					wordList.put("presenceState", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("playScore", "0");
				wordList.put("snakeHolderId", "0");
				wordList.put("snakeMove", "0");
				wordList.put("presenceState", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public void deleteSnakeSnakesWifi(){
		Log.d(LOGCAT, "delete snake snakes");
		SQLiteDatabase database = this.getWritableDatabase();
		// Same delete as deleteSnakeSnakes but always bound to the fixed activeFunId set below, so
		// only rows stored under that id are removed.
		String deleteQuery = "DELETE FROM snakeSnakes WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		String activeFunId = "**********";
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	public void deleteSnakeSnakes(String activeFunId){
		Log.d(LOGCAT, "delete snake snakes");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeSnakes WHERE activeFunId = ?";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery, new String[]{activeFunId});
	}

	/**
	 * Removes snakes of every session, not only the current one.
	 */
	public void deleteAllSnakeSnakes(){
		Log.d(LOGCAT, "delete snake snakes");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM snakeSnakes";
		Log.d("query", deleteQuery);
		database.execSQL(deleteQuery);
	}

	public HashMap<String, String> getLudoTiles(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// Filters on the tile's holder; when several tiles match, the last row read wins.
		String selectQuery = "SELECT * FROM ludoTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileHolderId", c.getString(2));
					wordList.put("positionId", c.getString(3));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtTiles(String playerId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// Filters on the tile's holder; only the last matching row's fields are returned.
		String selectQuery = "SELECT * FROM draughtTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{playerId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileTypeId", c.getString(2));
					wordList.put("tileHolderId", c.getString(3));
					wordList.put("positionId", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileTypeId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getLudoTileByPosition(String positionId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// If more than one tile shares a position, only the last one read is reported.
		String selectQuery = "SELECT * FROM ludoTiles WHERE positionId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{positionId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileHolderId", c.getString(2));
					wordList.put("positionId", c.getString(3));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtTileByPosition(String positionId, String activeFunId){
		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		// If no tile sits at this position, every key is "0".
		String selectQuery = "SELECT * FROM draughtTiles WHERE positionId = ? AND activeFunId = ?";
		Cursor c = database.rawQuery(selectQuery, new String[]{positionId, activeFunId});
		try {
			if (c.moveToFirst()){
				do {
					wordList.put("tileId", c.getString(1));
					wordList.put("tileTypeId", c.getString(2));
					wordList.put("tileHolderId", c.getString(3));
					wordList.put("positionId", c.getString(4));
				} while (c.moveToNext());
			} else {
				wordList.put("tileId", "0");
				wordList.put("tileTypeId", "0");
				wordList.put("tileHolderId", "0");
				wordList.put("positionId", "0");
			}
		} finally {
			c.close();
		}
		return wordList;
	}


    // Database helper methods that read, insert, delete and count the game rows for the snake,
    // ncho, ludo and draught games.


	public HashMap<String, String> getNchoHouseByHouseId(String houseId, String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The values are bound through ? placeholders, so ids containing quotes cannot alter the
		// query.
		String selectQuery = "SELECT * FROM nchoHouses WHERE houseId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {houseId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Columns are read by position, and column 0 is never read, so this depends on
					// the table's column order. If several rows match, each one overwrites the map
					// and the last row read wins.
					wordList.put("houseId", cursor.getString(1));
					wordList.put("houseHolderId", cursor.getString(2));
					wordList.put("seedAmount", cursor.getString(3));
				}while (cursor.moveToNext());
			}else {
				// When no house matches, every key is still present with "0", so callers can read
				// the map without a null check.
				wordList.put("houseId","0");
				wordList.put("houseHolderId","0");
				wordList.put("seedAmount","0");

			}
		}finally {
			// Closing in finally releases the cursor even if a getString call throws.
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getLudoTileByTileId(String tileId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM ludoTiles WHERE tileId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// As with the ncho lookup, columns are read by position starting at 1. Only
					// the last matching row survives in the map.
					wordList.put("tileId", cursor.getString(1));
					wordList.put("tileHolderId", cursor.getString(2));
					wordList.put("positionId", cursor.getString(3));
				}while (cursor.moveToNext());
			}else {
				// A missing tile gives "0" for every key rather than an empty map.
				wordList.put("tileId","0");
				wordList.put("tileHolderId","0");
				wordList.put("positionId","0");

			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtTileByTileId(String tileId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtTiles WHERE tileId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// This table has one more column than ludoTiles, so positions 1 to 4 are read
					// here. Adding or reordering columns shifts these indexes.
					wordList.put("tileId", cursor.getString(1));
					wordList.put("tileTypeId", cursor.getString(2));
					wordList.put("tileHolderId", cursor.getString(3));
					wordList.put("positionId", cursor.getString(4));
				}while (cursor.moveToNext());
			}else {
				// A missing draught tile yields "0" for all four keys.
				wordList.put("tileId","0");
				wordList.put("tileTypeId","0");
				wordList.put("tileHolderId","0");
				wordList.put("positionId","0");

			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public void deleteAllSnakePlayerPlayDetail() {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every row for every activeFunId. The two-argument overload removes only matching
		// rows.
		String deleteQuery = "DELETE FROM snakePlayerPlayDetail";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllDraughtTiles() {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Clears draught tiles across all games. Use the overload to limit the delete to one tile
		// and activeFunId.
		String deleteQuery = "DELETE FROM draughtTiles";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllSnakePlayerPlayDetail(String tileId, String activeFunId) {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Only rows matching both tileId and activeFunId are removed, despite the "All" in the
		// name.
		String deleteQuery = "DELETE FROM snakePlayerPlayDetail WHERE tileId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {tileId, activeFunId});

	}

	public void deleteAllDraughtTiles(String tileId, String activeFunId) {
		Log.d(LOGCAT,"delete game tiles");
		SQLiteDatabase database = this.getWritableDatabase();
		// Deletes only the tile matching both tileId and activeFunId.
		String deleteQuery = "DELETE FROM draughtTiles WHERE tileId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {tileId, activeFunId});

	}

	public void addDraughtMovesPlayed(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Keys missing from queryValues are put as null, so that column is stored as NULL rather
		// than skipped.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("opponentTileAmount", queryValues.get("opponentTileAmount"));
		values.put("pickedTileId", queryValues.get("pickedTileId"));
		values.put("pickedTilePositionId", queryValues.get("pickedTilePositionId"));
		values.put("tilePosition", queryValues.get("tilePosition"));
		values.put("stepper1", queryValues.get("stepper1"));
		values.put("updown", queryValues.get("updown"));
		values.put("playTypeId", queryValues.get("playTypeId"));
		values.put("funId", queryValues.get("funId"));
		values.put("packetId", queryValues.get("packetId"));
		values.put("userName", queryValues.get("userName"));
		values.put("userProfileImageUrl", queryValues.get("userProfileImageUrl"));
		values.put("notification", queryValues.get("notification"));
		values.put("messageTypeId", queryValues.get("messageTypeId"));
		// Every new move is stored with moveSent "0", whatever the caller passed in queryValues.
		values.put("moveSent","0");
		values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		database.insert("draughtMovesPlayed", null, values);

	}


	public HashMap<String, String> getPlayersLudoTileCount(String tileHolderId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileHolderId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// COUNT(*) always yields exactly one row, so "count" is always present, as a
					// string such as "0" or "4".
					wordList.put("count", cursor.getString(0));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getPlayersDraughtTileCount(String tileHolderId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {tileHolderId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// COUNT(*) always yields exactly one row, so "count" is always set, and it is
					// a string.
					wordList.put("count", cursor.getString(0));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getSnakePlayerCount(String activeFunId) {

		// This stays null only if the cursor has no row. COUNT(*) returns one row, so callers
		// normally get a numeric string such as "0".
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM snakePlayers WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getNchoPlayerCount(String activeFunId) {

		// As with the snake count, the result is a numeric string and must be parsed by the
		// caller.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM nchoPlayers WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getDraughtPlayerCount(String activeFunId) {

		// Returns the count as text, for example "2". Parse it before comparing numerically.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtPlayers WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getLudoTileCount(String activeFunId) {


		// Counts every ludo tile for the activeFunId, whoever holds it. The overload below narrows
		// this by playerId.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getDraughtTileCount(String activeFunId) {


		// Counts all draught tiles for the activeFunId. The two-argument overload filters by
		// playerId.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtTiles WHERE activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getLudoTileCount(String playerId,String activeFunId) {


		// Filters on tileHolderId, as getPlayersLudoTileCount does.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public String getDraughtTileCount(String playerId,String activeFunId) {


		// Filters on tileHolderId, as getPlayersDraughtTileCount does.
		String wordList = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT COUNT(*) FROM draughtTiles WHERE tileHolderId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList = cursor.getString(0);
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public void addSnakePlayer(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Any key missing from the map is inserted as NULL. The row is keyed only by the given
		// fields.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playerName", queryValues.get("playerName"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		values.put("playerImageUrl", queryValues.get("playerImageUrl"));

		database.insert("snakePlayers", null, values);

	}

	public void addNchoPlayer(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Missing map keys become NULL columns in the inserted row.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playerName", queryValues.get("playerName"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		values.put("playerImageUrl", queryValues.get("playerImageUrl"));

		database.insert("nchoPlayers", null, values);

	}

	public void addDraughtPlayer(HashMap<String, String> queryValues) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Missing map keys become NULL columns in the inserted row.
		values.put("playerId", queryValues.get("playerId"));
		values.put("playerName", queryValues.get("playerName"));
		values.put("playTurn", queryValues.get("playTurn"));
		values.put("activeFunId", queryValues.get("activeFunId"));
		values.put("playerImageUrl", queryValues.get("playerImageUrl"));

		database.insert("draughtPlayers", null, values);

	}


	public void deleteAllNchoPlayers() {
		Log.d(LOGCAT,"delete game players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes players of every activeFunId. Use deleteNchoPlayers(activeFunId) to limit the
		// delete to one game.
		String deleteQuery = "DELETE FROM nchoPlayers";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllDraughtPlayers() {
		Log.d(LOGCAT,"delete game players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes players of every activeFunId.
		String deleteQuery = "DELETE FROM draughtPlayers";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteAllSnakePlayers() {
		Log.d(LOGCAT,"delete game players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes players of every activeFunId.
		String deleteQuery = "DELETE FROM snakePlayers";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery);

	}

	public void deleteSnakePlayers(String playerId,String activeFunId) {
		Log.d(LOGCAT,"delete ludo players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Both playerId and activeFunId must match, so the same player in another game is kept.
		String deleteQuery = "DELETE FROM snakePlayers WHERE playerId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {playerId, activeFunId});

	}

	public void deleteNchoPlayers(String playerId,String activeFunId) {
		Log.d(LOGCAT,"delete ncho players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM nchoPlayers WHERE playerId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {playerId, activeFunId});

	}

	public void deleteDraughtPlayers(String playerId,String activeFunId) {
		Log.d(LOGCAT,"delete whot players");
		SQLiteDatabase database = this.getWritableDatabase();
		String deleteQuery = "DELETE FROM draughtPlayers WHERE playerId = ? AND activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {playerId, activeFunId});

	}

	public void deleteSnakePlayers(String activeFunId) {
		Log.d(LOGCAT,"delete ludo players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every snake player of this activeFunId only.
		String deleteQuery = "DELETE FROM snakePlayers WHERE activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {activeFunId});

	}

	public void deleteNchoPlayers(String activeFunId) {
		Log.d(LOGCAT,"delete ncho players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every ncho player of this activeFunId only.
		String deleteQuery = "DELETE FROM nchoPlayers WHERE activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {activeFunId});

	}

	public void deleteDraughtPlayers(String activeFunId) {
		Log.d(LOGCAT,"delete draught players");
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every draught player of this activeFunId only.
		String deleteQuery = "DELETE FROM draughtPlayers WHERE activeFunId = ?";
		Log.d("query",deleteQuery);
		database.execSQL(deleteQuery, new String[] {activeFunId});

	}

	public HashMap<String, String> getSnakePlayers(String playerId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakePlayers WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Player rows are read from positions 1 to 5, and column 0 is skipped. Only
					// the last matching row is kept.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}else {
				// A missing player gives empty strings, not "0" as the tile and house lookups do.
				// Callers comparing against "0" will not detect absence here.
				wordList.put("playerId","");
				wordList.put("playerName","");
				wordList.put("playTurn","");
				wordList.put("activeFunId","");
				wordList.put("playerImageUrl","");
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getNchoPlayers(String playerId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM nchoPlayers WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}else {
				wordList.put("playerId","");
				wordList.put("playerName","");
				wordList.put("playTurn","");
				wordList.put("activeFunId","");
				wordList.put("playerImageUrl","");
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtPlayers(String playerId,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtPlayers WHERE playerId = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playerId, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}else {
				wordList.put("playerId","");
				wordList.put("playerName","");
				wordList.put("playTurn","");
				wordList.put("activeFunId","");
				wordList.put("playerImageUrl","");
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getSnakePlayersByTurn(String playTurn,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM snakePlayers WHERE playTurn = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playTurn, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Unlike getSnakePlayers, this returns an empty map when no player holds the
					// turn, so a get() on any key returns null. If two players share a turn value,
					// the last row read wins.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getNchoPlayersByTurn(String playTurn,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM nchoPlayers WHERE playTurn = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playTurn, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Returns an empty map when no row matches the turn, so keys may be absent.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getDraughtPlayersByTurn(String playTurn,String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM draughtPlayers WHERE playTurn = ? AND activeFunId = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {playTurn, activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					// Returns an empty map when no row matches the turn, so keys may be absent.
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}

	public HashMap<String, String> getSnakePlayersLast(String activeFunId) {

		HashMap<String, String> wordList = new HashMap<String, String>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The ascending order with LIMIT 1 returns the row with the smallest snakePlayersId for
		// this activeFunId. The map is empty when that id has no players.
		String selectQuery = "SELECT * FROM snakePlayers WHERE activeFunId = ? ORDER BY snakePlayersId ASC LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, new String[] {activeFunId});

		try {
			if (cursor.moveToFirst()) {
				do{
					wordList.put("playerId", cursor.getString(1));
					wordList.put("playerName", cursor.getString(2));
					wordList.put("playTurn", cursor.getString(3));
					wordList.put("activeFunId", cursor.getString(4));
					wordList.put("playerImageUrl", cursor.getString(5));
				}while (cursor.moveToNext());
			}
		}finally {
			cursor.close();
		}
		return wordList;
	}


    // Database queries and updates for players, tiles, echoes and wifi mode.




    public HashMap<String, String> getNchoPlayersLast(String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Ascending with LIMIT 1 returns the first-inserted player for this game, despite the
        // "Last" in the method name.
        String selectQuery = "SELECT * FROM nchoPlayers WHERE activeFunId = ? ORDER BY nchoPlayersId ASC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            // The loop runs at most once because of LIMIT 1; with no row the map is returned
            // empty, so get() yields null.
            if(cursor.moveToFirst()){

                do{

                    // Indexes 1 to 5 rely on the table's column order, with column 0 being the id.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getDraughtPlayersLast(String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Ascending with LIMIT 1 returns the lowest draughtPlayersId for this game.
        String selectQuery = "SELECT * FROM draughtPlayers WHERE activeFunId = ? ORDER BY draughtPlayersId ASC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getDraughtMovesPlayedLast(String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Ordered descending with LIMIT 1, so this returns the newest move, unlike the players
        // queries which take the lowest id.
        String selectQuery = "SELECT * FROM draughtMovesPlayed WHERE activeFunId = ? ORDER BY draughtMovesPlayedId DESC LIMIT 1";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{

                    // Column 0 is skipped because it is the row id; the indexes below depend on
                    // the draughtMovesPlayed column order, so adding or reordering columns shifts
                    // every field.
                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playTurn", cursor.getString(2));
                    wordList.put("opponentTileAmount", cursor.getString(3));
                    wordList.put("pickedTileId", cursor.getString(4));
                    wordList.put("pickedTilePositionId", cursor.getString(5));
                    wordList.put("tilePosition", cursor.getString(6));
                    wordList.put("stepper1", cursor.getString(7));
                    wordList.put("updown", cursor.getString(8));
                    wordList.put("playTypeId", cursor.getString(9));
                    wordList.put("funId", cursor.getString(10));
                    wordList.put("packetId", cursor.getString(11));
                    wordList.put("userName", cursor.getString(12));
                    wordList.put("userProfileImageUrl", cursor.getString(13));
                    wordList.put("notification", cursor.getString(14));
                    wordList.put("messageTypeId", cursor.getString(15));
                    wordList.put("moveSent", cursor.getString(16));
                    wordList.put("packetIdCreatedAt", cursor.getString(17));
                    wordList.put("activeFunId", cursor.getString(18));

                }while (cursor.moveToNext());
            }
            else
            {
                wordList.put("playerId", "");
                wordList.put("playTurn", "");
                wordList.put("opponentTileAmount", "");
                wordList.put("pickedTileId", "");
                wordList.put("pickedTilePositionId", "");
                wordList.put("tilePosition", "");
                wordList.put("stepper1", "");
                wordList.put("updown", "");
                wordList.put("playTypeId", "");
                wordList.put("funId", "");
                wordList.put("packetId", "");
                wordList.put("userName", "");
                wordList.put("userProfileImageUrl", "");
                wordList.put("notification", "");
                wordList.put("messageTypeId", "");
                wordList.put("moveSent", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("activeFunId", "");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }








    public String getSnakePlayersX(String activeFunId){
        String players =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM snakePlayers WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Each player becomes "id|name|turn|image," with a trailing comma, and column
                    // 4 (activeFunId) left out. Example: two players give "7|Ann|1|u1,9|Bo|2|u2,".
                    // Returns "" when there are none.
                    players +=  cursor.getString(1) +"|"+
                            cursor.getString(2) +"|"+
                            cursor.getString(3)+"|"+
                            cursor.getString(5)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return players;
    }

    public String getNchoPlayersX(String activeFunId){
        String players =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM nchoPlayers WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Same "id|name|turn|image," encoding as the snake list; callers splitting on
                    // "," get a trailing empty item.
                    players +=  cursor.getString(1) +"|"+
                            cursor.getString(2) +"|"+
                            cursor.getString(3)+"|"+
                            cursor.getString(5)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return players;
    }


    public String getDraughtPlayersX(String activeFunId){
        String players =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM draughtPlayers WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Same encoding as the other player lists; column 4 is omitted.
                    players +=  cursor.getString(1) +"|"+
                            cursor.getString(2) +"|"+
                            cursor.getString(3)+"|"+
                            cursor.getString(5)+",";


                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return players;
    }


    public String getLudoTilesX(String activeFunId){
        String tiles =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM ludoTiles WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Each tile is encoded as "holder|position,", for example "3|12,5|40,". An
                    // empty result is "".
                    tiles +=  cursor.getString(2)+"|"+cursor.getString(3)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return tiles;
    }


    public String getDraughtTilesX(String activeFunId){
        String tiles =  "";
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM draughtTiles WHERE activeFunId = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{activeFunId});

        try{
            if(cursor.moveToFirst()){

                do{
                    // Same "holder|position," encoding as the ludo tiles.
                    tiles +=  cursor.getString(3)+"|"+cursor.getString(4)+",";

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return tiles;
    }




    public HashMap<String, String> getNchoLosser(String winnerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Any player other than the winner in this game; with more than one, the loop keeps only
        // the last row the cursor returns.
        String selectQuery = "SELECT * FROM nchoPlayers WHERE playerId != ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
            else{

                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }


    public HashMap<String, String> getDraughtLosser(String winnerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Every other player in this game; with several, only the last row read is kept.
        String selectQuery = "SELECT * FROM draughtPlayers WHERE playerId != ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
            else{

                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }


    public HashMap<String, String> getSnakeLosser(String winnerId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        // Every other player in this game; with several, only the last row read is kept.
        String selectQuery = "SELECT * FROM snakePlayers WHERE playerId != ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winnerId, activeFunId});
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("playerId", cursor.getString(1));
                    wordList.put("playerName", cursor.getString(2));
                    wordList.put("playTurn", cursor.getString(3));
                    wordList.put("activeFunId", cursor.getString(4));
                    wordList.put("playerImageUrl", cursor.getString(5));

                }while (cursor.moveToNext());
            }
            else{
                wordList.put("playerId", " ");
                wordList.put("playerName", " ");
                wordList.put("playTurn", " ");
                wordList.put("activeFunId", " ");
                wordList.put("playerImageUrl", " ");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }

    public HashMap<String, String> getDraughtNextPlayerX(String funId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        String nextPlayerId = "";
        String nextPlayerName = "";
        String nextPlayTurn = "";
        try{


            // The current player comes from the funs row, and the turn number from draughtPlayers;
            // both lookups must match the same activeFunId or the turn read belongs to another
            // game.
            String currentPlayerId = getFuns(funId, activeFunId).get("currentPlayerId");
            String currentPlayerName = getDraughtPlayers(currentPlayerId, activeFunId).get("playerName");
            String currentPlayTurn = getDraughtPlayers(currentPlayerId, activeFunId).get("playTurn");

            // Integer.valueOf throws on a null or non-numeric playTurn; the empty catch then
            // returns an empty map, so callers get no next-player keys at all rather than blanks.
            // Example: currentPlayTurn "2" asks getNextPlayer for turn "3".
            nextPlayerId = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerId");
            nextPlayerName = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerName");
            nextPlayTurn = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playTurn");

            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        }catch(Exception e){}



        return wordList;
    }


    public HashMap<String, String> getSnakeNextPlayerX(String funId, String activeFunId){

        HashMap<String, String> wordList = new HashMap<String, String>();

        String nextPlayerId = "";
        String nextPlayerName = "";
        String nextPlayTurn = "";
        try{


            // The current player is read from funs, and the turn number from snakePlayers, both
            // for the same activeFunId.
            String currentPlayerId = getFuns(funId, activeFunId).get("currentPlayerId");
            String currentPlayerName = getSnakePlayers(currentPlayerId, activeFunId).get("playerName");
            String currentPlayTurn = getSnakePlayers(currentPlayerId, activeFunId).get("playTurn");

            // Same turn arithmetic as the draught version: turn "1" looks up turn "2". Any
            // failure, including a missing current player, leaves the returned map empty.
            nextPlayerId = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerId");
            nextPlayerName = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playerName");
            nextPlayTurn = getNextPlayer(String.valueOf((Integer.valueOf(currentPlayTurn)+1)), funId, activeFunId).get("playTurn");

            wordList.put("nextPlayerId", nextPlayerId);
            wordList.put("nextPlayerName", nextPlayerName);
            wordList.put("nextPlayTurn", nextPlayTurn);
        }catch(Exception e){}



        return wordList;
    }





    /**
     * The insert result is ignored, so a failed insert is silent; keys missing from queryValues
     * are stored as NULL.
     */
    public void addLudoTilePosition(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));



        database.insert("ludoTiles", null, values);
    }

    public void addDraughtTilePosition(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("tileHolderId", queryValues.get("tileHolderId"));
        values.put("positionId", queryValues.get("positionId"));
        values.put("activeFunId", queryValues.get("activeFunId"));

        database.insert("draughtTiles", null, values);
    }



    /**
     * The update matches on tileId and activeFunId, so a tile id that is not found changes nothing
     * and raises no error.
     */
    public void setLudoTilePosition(String positionId, String tileId, String activeFunId) {
        Log.d(LOGCAT, "set ludo tile position");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE ludoTiles SET positionId = ? WHERE tileId = ? AND activeFunId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {positionId, tileId, activeFunId});

    }


    /**
     * The update matches on both tileId and activeFunId; no row matched means no change.
     */
    public void setDraughtTilePosition(String positionId, String tileId, String activeFunId) {
        Log.d(LOGCAT, "set draught tile position");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE draughtTiles SET positionId = ? WHERE tileId = ? AND activeFunId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {positionId, tileId, activeFunId});

    }


    /**
     * Only tileTypeId changes; position is left unchanged.
     */
    public void setDraughtTileType(String tileTypeId, String tileId, String activeFunId) {
        Log.d(LOGCAT, "set draught tile type");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE draughtTiles SET tileTypeId = ? WHERE tileId = ? AND activeFunId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {tileTypeId, tileId, activeFunId});

    }





    public void addWifiMode(HashMap<String, String> queryValues) {

        // The table is cleared first so at most one wifi mode row exists and getWifiMode reads a
        // single row.
        deleteAllWifiMode();

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("networkEndName", queryValues.get("networkEndName"));
        values.put("wifiModePlayerId", queryValues.get("wifiModePlayerId"));
        values.put("wifiModeOpponentId", queryValues.get("wifiModeOpponentId"));
        values.put("funId", queryValues.get("funId"));

        database.insert("wifiMode", null, values);
    }

    /**
     * Only rows for this player are removed; addWifiMode already keeps the table to a single row.
     */
    public void deleteWifiMode(String wifiModePlayerId) {
        Log.d(LOGCAT, "delete wifi mode");

        SQLiteDatabase database = this.getWritableDatabase();

        String wifiMode = "DELETE FROM wifiMode WHERE wifiModePlayerId = ?";
        Log.d("query", wifiMode);

        database.execSQL(wifiMode,new String[] {wifiModePlayerId});
    }

    public void deleteAllWifiMode() {
        Log.d(LOGCAT, "delete all wifi mode");

        SQLiteDatabase database = this.getWritableDatabase();

        String wifiMode = "DELETE FROM wifiMode";
        Log.d("query", wifiMode);

        database.execSQL(wifiMode);
    }

    /**
     * The loop keeps the last row; addWifiMode keeps just one.
     */
    public HashMap<String, String> getWifiMode() {

        HashMap<String, String> wordList = new HashMap<String, String>();

        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM wifiMode";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try{
            if(cursor.moveToFirst()){

                do{

                    wordList.put("networkEndName", cursor.getString(1));
                    wordList.put("wifiModePlayerId", cursor.getString(2));
                    wordList.put("wifiModeOpponentId", cursor.getString(3));
                    wordList.put("funId", cursor.getString(4));

                }while (cursor.moveToNext());
            }
            else
            {
                wordList.put("networkEndName", "0");
                wordList.put("wifiModePlayerId", "0");
                wordList.put("wifiModeOpponentId", "0");
                wordList.put("funId", "0");
            }
        }finally{
            cursor.close();
        }

        return wordList;
    }








    /**
     * The insert result is ignored; any key missing from queryValues is stored as NULL.
     */
    public void addMeEcho(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("echoId", queryValues.get("echoId"));
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("title", queryValues.get("title"));
        values.put("description", queryValues.get("description"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("activePeriod", queryValues.get("activePeriod"));
        values.put("userName", queryValues.get("userName"));
        values.put("userId", queryValues.get("userId"));
        values.put("createdAt", queryValues.get("createdAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("visibilityTypeId", queryValues.get("visibilityTypeId"));
        values.put("liked", queryValues.get("liked"));
        values.put("countsUnseen", queryValues.get("countsUnseen"));
        values.put("countComments", queryValues.get("countComments"));
        values.put("countDislikes", queryValues.get("countDislikes"));
        values.put("countLikes", queryValues.get("countLikes"));
        values.put("countShares", queryValues.get("countShares"));
        values.put("countViews", queryValues.get("countViews"));

        database.insert("meEcho", null, values);
    }






    /**
     * Overload that also replaces mediaTypeId and mediaUrl; placeholders bind in array order, so
     * the two lists must stay aligned.
     */
    public void updateBilocateEcho(String categoryId, String categoryName,
                                   String title, String description,
                                   String mediaTypeId, String mediaUrl,
                                   String latitude, String longitude, String echoId) {

        Log.d(LOGCAT, "update bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE bilocateEcho SET categoryId = ?, categoryName = ?, " +
                "title = ?, description = ?, mediaTypeId = ?, mediaUrl = ?, latitude = ?, longitude = ? WHERE echoId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {categoryId, categoryName, title, description, mediaTypeId, mediaUrl, latitude, longitude, echoId});

    }


    /**
     * Overload that leaves mediaTypeId and mediaUrl unchanged; echoId binds last to match the
     * WHERE clause.
     */
    public void updateBilocateEcho(String categoryId, String categoryName,
                                   String title, String description,
                                   String latitude, String longitude, String echoId) {

        Log.d(LOGCAT, "update bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE bilocateEcho SET categoryId = ?, categoryName = ?, " +
                "title = ?, description = ?, latitude = ?, longitude = ? WHERE echoId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {categoryId, categoryName, title, description, latitude, longitude, echoId});

    }








    /**
     * Same fields as addMeEcho except countsUnseen, which is not stored here.
     */
    public void addBilocateEcho(HashMap<String, String> queryValues) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("echoId", queryValues.get("echoId"));
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("title", queryValues.get("title"));
        values.put("description", queryValues.get("description"));
        values.put("mediaTypeId", queryValues.get("mediaTypeId"));
        values.put("mediaUrl", queryValues.get("mediaUrl"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("activePeriod", queryValues.get("activePeriod"));
        values.put("userName", queryValues.get("userName"));
        values.put("userId", queryValues.get("userId"));
        values.put("createdAt", queryValues.get("createdAt"));
        values.put("lastUpdatedAt", queryValues.get("lastUpdatedAt"));
        values.put("visibilityTypeId", queryValues.get("visibilityTypeId"));
        values.put("liked", queryValues.get("liked"));
        values.put("countComments", queryValues.get("countComments"));
        values.put("countDislikes", queryValues.get("countDislikes"));
        values.put("countLikes", queryValues.get("countLikes"));
        values.put("countShares", queryValues.get("countShares"));
        values.put("countViews", queryValues.get("countViews"));

        database.insert("bilocateEcho", null, values);
    }


    /**
     * COUNT(*) always yields one row, so the result is a numeric string such as "0" and the null
     * initial value is never returned in practice.
     */
    public String getBilocateEchoCount(){
        SQLiteDatabase database = this.getReadableDatabase();
        String countracks = null;

        String selectQuery = "SELECT COUNT(*) FROM bilocateEcho";

        Cursor cursor = database.rawQuery(selectQuery, null);
        try{

            if(cursor.moveToFirst()){

                do{
                    countracks = cursor.getString(0);

                }while (cursor.moveToNext());
            }
        }finally{
            cursor.close();
        }

        return countracks;
    }


    /**
     * The update matches on echoId alone; there is no activeFunId scope for echoes.
     */
    public void setBilocateEchoLiked(String liked, String echoId) {
        Log.d(LOGCAT, "set bilocate echo liked");

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "UPDATE bilocateEcho SET liked = ? WHERE echoId = ?";
        Log.d("query", query);

        database.execSQL(query, new String[] {liked, echoId});

    }




    /**
 * Every method opens the database through getWritableDatabase or getReadableDatabase on each call.
 * Read methods always close their cursor in finally, even when a read throws.
 */
    

    /**
     * The count is stored as the text given, with no numeric check. An echoId that matches no row
     * changes nothing.
     */
    public void setBilocateEchoCountComments(String countComments, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count comments");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countComments = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countComments,echoId});
    }

    public void setBilocateEchoCountDislikes(String countDislikes, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count dislikes");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countDislikes = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countDislikes,echoId});
    }

    public void setBilocateEchoCountLikes(String countLikes, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count likes");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countLikes = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countLikes,echoId});
    }

    public void setBilocateEchoCountShares(String countShares, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count shares");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countShares = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countShares,echoId});
    }

    public void setBilocateEchoCountViews(String countViews, String echoId) {
        Log.d(LOGCAT, "set bilocate echo count views");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET countViews = ? WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {countViews,echoId});
    }

    /**
     * This clears every meEcho row. deleteMeEcho removes a single one by echoId.
     */
    public void deleteAllMeEcho() {
        Log.d(LOGCAT, "delete all me echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM meEcho";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteAllBilocateEcho() {
        Log.d(LOGCAT, "delete all bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM bilocateEcho";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * liked is stored as the text '1'. setEchoAsLiked uses the same flag for meEcho.
     */
    public void setBilocateEchoAsLiked(String echoId) {
        Log.d(LOGCAT, "set bilocate echo as liked");

        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE bilocateEcho SET liked = '1' WHERE echoId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {echoId});
    }

    public void deleteMeEcho(String echoId) {
        Log.d(LOGCAT, "delete me echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM meEcho WHERE echoId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{echoId});
    }

    public void deleteBilocateEcho(String echoId) {
        Log.d(LOGCAT, "delete all bilocate echo");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM bilocateEcho WHERE echoId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{echoId});
    }

    /**
     * Keys missing from queryValues are stored as NULL, because get returns null. The insert
     * ignores failure: SQLiteDatabase.insert returns -1 rather than throwing.
     */
    public void addBilocate(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("title", queryValues.get("title"));
        values.put("location", queryValues.get("location"));
        values.put("latitude", queryValues.get("latitude"));
        values.put("longitude", queryValues.get("longitude"));
        values.put("radius", queryValues.get("radius"));
        values.put("bilocatedAt", queryValues.get("bilocatedAt"));
        values.put("viewId", queryValues.get("viewId"));
        values.put("locationOption", queryValues.get("locationOption"));
        database.insert("bilocate", null, values);

    }

    public void deleteAllBilocate() {
        Log.d(LOGCAT, "delete all bilocate");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM bilocate";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Returns one flat map, not a list. At most one bilocate row is expected, since the setters
     * below update every row without a WHERE clause.
     */
    public HashMap<String,String> getBilocate() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM bilocate";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position starting at 1, so this mapping depends on the
                    // bilocate table's column order, with column 0 skipped. Each row overwrites
                    // the same keys, so with several rows only the last row's values are returned.
                    wordList.put("categoryId", cursor.getString(1));
                    wordList.put("categoryName", cursor.getString(2));
                    wordList.put("title", cursor.getString(3));
                    wordList.put("location", cursor.getString(4));
                    wordList.put("latitude", cursor.getString(5));
                    wordList.put("longitude", cursor.getString(6));
                    wordList.put("radius", cursor.getString(7));
                    wordList.put("bilocatedAt", cursor.getString(8));
                    wordList.put("viewId", cursor.getString(9));
                    wordList.put("locationOption", cursor.getString(10));
                } while (cursor.moveToNext());
            } else {
                // With no bilocate row, every key still exists so callers can read them without a
                // null check. Only title gets a visible placeholder, and the rest are empty
                // strings.
                wordList.put("categoryId", "");
                wordList.put("categoryName", "");
                wordList.put("title", "Bilocate To View Echos");
                wordList.put("location", "");
                wordList.put("latitude", "");
                wordList.put("longitude", "");
                wordList.put("radius", "");
                wordList.put("bilocatedAt", "");
                wordList.put("viewId", "");
                wordList.put("locationOption", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void setBilocateView(String viewId) {
        Log.d(LOGCAT, "set bilocate view");

        SQLiteDatabase database = this.getWritableDatabase();
        // There is no WHERE clause, so this rewrites viewId on every bilocate row. It changes
        // nothing if addBilocate has not inserted a row yet.
        String updateQuery = "UPDATE bilocate SET viewId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {viewId});
    }

    public void setBilocateLocationOption(String locationOption) {
        Log.d(LOGCAT, "set bilocate current");

        SQLiteDatabase database = this.getWritableDatabase();
        // This updates every bilocate row, and updates nothing while the table is empty.
        String updateQuery = "UPDATE bilocate SET locationOption = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {locationOption});
    }

    public void setBilocateCategory(String categoryId, String categoryName) {
        Log.d(LOGCAT, "set bilocate category");

        SQLiteDatabase database = this.getWritableDatabase();
        // Both category columns change together on every row, so the id and the name cannot drift
        // apart.
        String updateQuery = "UPDATE bilocate SET categoryId = ?, categoryName = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {categoryId,categoryName});
    }

    public void setEchoNotificationAsSeen(String echoId, String userId) {
        Log.d(LOGCAT, "set echo notification as seen");

        SQLiteDatabase database = this.getWritableDatabase();
        // Both echoId and userId must match. A row for the same echo under another user stays
        // unseen.
        String updateQuery = "UPDATE meEcho SET countsUnseen = '0' WHERE echoId = ? AND userId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {echoId,userId});
    }

    public void setEchoAsLiked(String echoId, String userId) {
        Log.d(LOGCAT, "set echo notification as seen");

        SQLiteDatabase database = this.getWritableDatabase();
        // This marks the echo as liked only for the matching echoId and userId pair.
        String updateQuery = "UPDATE meEcho SET liked = '1' WHERE echoId = ? AND userId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {echoId,userId});
    }

    /**
     * Nothing here checks for an existing categoryId, so adding the same category twice stores two
     * rows unless the table schema rejects it.
     */
    public void addEchoCategory(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("categoryId", queryValues.get("categoryId"));
        values.put("categoryName", queryValues.get("categoryName"));
        values.put("categoryImageUrl", queryValues.get("categoryImageUrl"));
        database.insert("echoCategory", null, values);
    }

    public String getEchoCategoryCount() {
        String count = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM echoCategory";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The loop runs once because COUNT(*) returns a single row, so count is only
                    // null if the cursor has no row. The number comes back as text, for example
                    // "3".
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    public void deleteAllEchoCategories() {
        Log.d(LOGCAT, "delete all echo category");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM echoCategory";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void deleteEchoCategory(String categoryId) {
        Log.d(LOGCAT, "delete echo category");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM echoCategory WHERE categoryId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{categoryId});
    }

    public HashMap<String,String> getEchoCategories() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM echoCategory";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read from 0 here, unlike the other tables. Only the last
                    // category row survives in the returned map, and an empty table returns an
                    // empty map.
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

    public void addArenaInfo(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        // A map without arenaLimit, sendPosition, latitude or longitude throws a
        // NullPointerException here, before any insert. receivePosition and userId may be absent.
        values.put("arenaLimit", queryValues.get("arenaLimit").replace("'","\'"));
        values.put("sendPosition", queryValues.get("sendPosition").replace("'","\'"));
        values.put("receivePosition", queryValues.get("receivePosition"));
        values.put("latitude", queryValues.get("latitude").replace("'","\'"));
        values.put("longitude", queryValues.get("longitude").replace("'","\'"));
        // bilocateMode is always stored as "0" on insert, whatever the caller passed in.
        values.put("bilocateMode", "0");
        database.insert("arenaInfo", null, values);
    }

    public HashMap<String,String> getArenaInfo() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM arenaInfo";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position from 1 to 7, so they must follow the arenaInfo
                    // column order. With several rows, the last one wins.
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("arenaLimit", cursor.getString(2));
                    wordList.put("sendPosition", cursor.getString(3));
                    wordList.put("receivePosition", cursor.getString(4));
                    wordList.put("latitude", cursor.getString(5));
                    wordList.put("longitude", cursor.getString(6));
                    wordList.put("bilocateMode", cursor.getString(7));
                } while (cursor.moveToNext());
            } else {
                // An empty table yields "0" for every field. That includes userId, so "0" cannot
                // tell "no arena info" apart from a real user id of 0.
                wordList.put("userId", "0");
                wordList.put("arenaLimit", "0");
                wordList.put("sendPosition", "0");
                wordList.put("receivePosition", "0");
                wordList.put("latitude", "0");
                wordList.put("longitude", "0");
                wordList.put("bilocateMode", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteAllArenaInfo() {
        Log.d(LOGCAT, "delete all arena info");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM arenaInfo";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * This overload deletes only the given user's arenaInfo rows. The no-argument form clears the
     * whole table.
     */
    public void deleteAllArenaInfo(String userId) {
        Log.d(LOGCAT, "delete all arena info");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM arenaInfo WHERE userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

    public void addAppUsage(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // userId does not come from queryValues. It is the realUserId of getUserInfo("1"), so that
        // record must be readable before usage is added.
        values.put("userId", getUserInfo("1").get("realUserId"));
        values.put("startedAt", queryValues.get("startedAt"));
        values.put("lastRenewedAt", queryValues.get("lastRenewedAt"));
        values.put("lastUsedAt", queryValues.get("lastUsedAt"));
        database.insert("appUsage", null, values);
    }

    public HashMap<String,String> getAppUsage() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM appUsage";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("startedAt", cursor.getString(2));
                    // Both SQL NULL and the literal text "null" are treated as "never". "null" in
                    // any letter case matches, because equalsIgnoreCase is used.
                    if(cursor.getString(3) == null || cursor.getString(3).equalsIgnoreCase("null")){
                        // This fixed all-zero timestamp is the "never happened" value. Callers
                        // that parse it must accept it.
                        wordList.put("lastRenewedAt", "00:00:00 00/00/0000");
                    } else {
                        wordList.put("lastRenewedAt", cursor.getString(3));
                    }
                    if(cursor.getString(4) == null || cursor.getString(4).equalsIgnoreCase("null")){
                        wordList.put("lastUsedAt", "00:00:00 00/00/0000");
                    } else {
                        wordList.put("lastUsedAt", cursor.getString(4));
                    }
                } while (cursor.moveToNext());
            } else {
                // An empty table gives empty userId and startedAt, but the two timestamps still
                // get the all-zero "never" value, matching the null handling above.
                wordList.put("userId", "");
                wordList.put("startedAt", "");
                wordList.put("lastRenewedAt", "00:00:00 00/00/0000");
                wordList.put("lastUsedAt", "00:00:00 00/00/0000");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteAllAppUsage() {
        Log.d(LOGCAT, "delete all app usage");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM appUsage";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void updateLastRenewedAt(String lastRenewedAt) {
        Log.d(LOGCAT, "update last renewed at");

        SQLiteDatabase database = this.getWritableDatabase();
        // There is no WHERE clause, so every appUsage row gets the new lastRenewedAt.
        String updateQuery = "UPDATE appUsage SET lastRenewedAt = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[] {lastRenewedAt});
    }

    public void addFunRecord(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("startedAt", queryValues.get("startedAt"));
        values.put("endedAt", queryValues.get("endedAt"));
        values.put("opponentId", queryValues.get("opponentId"));
        values.put("opponentName", queryValues.get("opponentName"));
        values.put("result", queryValues.get("result"));
        values.put("funId", queryValues.get("funId"));
        database.insert("funRecord", null, values);
    }

    public HashMap<String,String> getFunRecord() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM funRecord";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Fields are read by position from 1 to 7, following the funRecord column
                    // order. Each row overwrites the previous one, so only the last row returned
                    // is kept.
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("startedAt", cursor.getString(2));
                    wordList.put("endedAt", cursor.getString(3));
                    wordList.put("opponentId", cursor.getString(4));
                    wordList.put("opponentName", cursor.getString(5));
                    wordList.put("result", cursor.getString(6));
                    wordList.put("funId", cursor.getString(7));
                } while (cursor.moveToNext());
            } else {
                wordList.put("userId", "");
                wordList.put("startedAt", "");
                wordList.put("endedAt", "");
                wordList.put("opponentId", "");
                wordList.put("opponentName", "");
                wordList.put("result", "");
                wordList.put("funId", "");
            }
        } finally {
            cursor.close();
        }

        return wordList;
    }

    public void deleteAllFunRecord() {
        Log.d(LOGCAT, "delete all fun record");

        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM funRecord";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public HashMap<String,String> getFunRecordLastPlay() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // The newest play is the one with the highest funRecordId, so this relies on that id
        // growing with each insert. LIMIT 1 means the loop runs at most once.
        String selectQuery = "SELECT * FROM funRecord ORDER BY funRecordId DESC LIMIT 1";
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("startedAt", cursor.getString(2));
                    wordList.put("endedAt", cursor.getString(3));
                    wordList.put("opponentId", cursor.getString(4));
                    wordList.put("opponentName", cursor.getString(5));
                    wordList.put("result", cursor.getString(6));
                    wordList.put("funId", cursor.getString(7));
                } while (cursor.moveToNext());
            } else {
                wordList.put("userId", "");
                wordList.put("startedAt", "");
                wordList.put("endedAt", "");
                wordList.put("opponentId", "");
                wordList.put("opponentName", "");
                wordList.put("result", "");
                wordList.put("funId", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String,String> getFunRecordTotalPlayCount() {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM funRecord";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // COUNT(*) always returns exactly one row, even on an empty table, so count is
                    // "0" there. The else branch only runs if the cursor yields no row.
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String,String> getFunRecordTotalWinCount(String winType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // winType is matched exactly against the stored result text. A value spelled differently
        // counts 0.
        String selectQuery = "SELECT COUNT(*) FROM funRecord WHERE result = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winType});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Passing a null opponentType throws a NullPointerException at equals.
     */
    public HashMap<String,String> getFunRecordFunPlayCount(String funId, String opponentType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery;
        // opponentType "0" counts only plays with opponentId '0'. Any other opponentType,
        // including an empty string, counts plays against every other opponentId. Rows whose
        // opponentId is NULL match neither branch, because SQL comparisons with NULL are not true.
        if(opponentType.equals("0")){
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId = '0'";
        } else {
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId != '0'";
        }
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * This overload counts wins across all funIds. The three-argument form below narrows the count
     * to one funId.
     */
    public HashMap<String,String> getFunRecordFunWinCount(String opponentType, String winType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery;
        if(opponentType.equals("0")){
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE opponentId = '0' AND result = ?";
        } else {
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE opponentId != '0' AND result = ?";
        }
        Cursor cursor = database.rawQuery(selectQuery, new String[]{winType});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public HashMap<String,String> getFunRecordFunWinCount(String funId, String opponentType, String winType) {
        HashMap<String,String> wordList = new HashMap<String,String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery;
        if(opponentType.equals("0")){
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId = '0' AND result = ?";
        } else {
            selectQuery = "SELECT COUNT(*) FROM funRecord WHERE funId = ? AND opponentId != '0' AND result = ?";
        }
        // The bound arguments follow placeholder order: funId first, then winType.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{funId, winType});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                wordList.put("count", "0");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }




    /**
     * Builds the four totals for one game id and opponent type: plays, wins, losses and unfinished
     * games. It runs one query per total.
     */
    public HashMap<String, String> getFunRecordFun(String funId, String opponentType) {
        HashMap<String, String> wordList = new HashMap<>();
        // win type: "1" won, "0" lost, "2" unfinished
        wordList.put("playCount", this.getFunRecordFunPlayCount(funId, opponentType).get("count"));
        // The third argument is the win-type code from the comment above: "1" for won, "0" for
        // lost, "2" for unfinished.
        wordList.put("wonCount", this.getFunRecordFunWinCount(funId, opponentType, "1").get("count"));
        wordList.put("loseCount", this.getFunRecordFunWinCount(funId, opponentType, "0").get("count"));
        wordList.put("unfinishedCount", this.getFunRecordFunWinCount(funId, opponentType, "2").get("count"));
        return wordList;
    }

    /**
     * Replaces the single stored opponent profile with the given values. Keys missing from the map
     * are stored as null.
     */
    public void addOpponentProfileDetail(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The table is cleared before the insert, so it holds at most the one row written here.
        // That holds only as long as every writer goes through this method.
        deleteAllOpponentProfileDetail();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("userImageUrl", queryValues.get("userImageUrl"));
        values.put("personalText", queryValues.get("personalText"));
        values.put("rank", queryValues.get("rank"));
        values.put("totalPlayCount", queryValues.get("totalPlayCount"));
        values.put("totalWonCount", queryValues.get("totalWonCount"));
        values.put("totalLoseCount", queryValues.get("totalLoseCount"));
        values.put("totalUnfinishedCount", queryValues.get("totalUnfinishedCount"));
        values.put("lastPlay", queryValues.get("lastPlay"));
        values.put("funRecordWhotWithRobot", queryValues.get("funRecordWhotWithRobot"));
        values.put("funRecordWhotWithHuman", queryValues.get("funRecordWhotWithHuman"));
        values.put("funRecordSnakeAndLadderWithRobot", queryValues.get("funRecordSnakeAndLadderWithRobot"));
        values.put("funRecordSnakeAndLadderWithHuman", queryValues.get("funRecordSnakeAndLadderWithHuman"));
        values.put("funRecordDraughtWithRobot", queryValues.get("funRecordDraughtWithRobot"));
        values.put("funRecordDraughtWithHuman", queryValues.get("funRecordDraughtWithHuman"));

        database.insert("opponentProfileDetail", null, values);
    }

    /**
     * Returns the stored opponent profile. The empty-row fallback keeps all sixteen keys present.
     */
    public HashMap<String, String> getOpponentProfileDetail() {
        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM opponentProfileDetail";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            // Columns are read by position, not by name, and index 0 is never read. The indexes
            // must stay in step with the table's column order, or values land under the wrong
            // keys.
            if (cursor.moveToFirst()) {
                // If several rows match, each one overwrites the same keys, so the map ends up
                // holding the last row's values.
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("userName", cursor.getString(2));
                    wordList.put("personalText", cursor.getString(3));
                    wordList.put("userImageUrl", cursor.getString(4));
                    wordList.put("rank", cursor.getString(5));
                    wordList.put("totalPlayCount", cursor.getString(6));
                    wordList.put("totalWonCount", cursor.getString(7));
                    wordList.put("totalLoseCount", cursor.getString(8));
                    wordList.put("totalUnfinishedCount", cursor.getString(9));
                    wordList.put("lastPlay", cursor.getString(10));
                    wordList.put("funRecordWhotWithRobot", cursor.getString(11));
                    wordList.put("funRecordWhotWithHuman", cursor.getString(12));
                    wordList.put("funRecordSnakeAndLadderWithRobot", cursor.getString(13));
                    wordList.put("funRecordSnakeAndLadderWithHuman", cursor.getString(14));
                    wordList.put("funRecordDraughtWithRobot", cursor.getString(15));
                    wordList.put("funRecordDraughtWithHuman", cursor.getString(16));
                } while (cursor.moveToNext());
            } else {
                // With no row, every key is still present with an empty string. Callers therefore
                // get "" rather than null from get() for these keys.
                wordList.put("userId", "");
                wordList.put("userName", "");
                wordList.put("personalText", "");
                wordList.put("userImageUrl", "");
                wordList.put("rank", "");
                wordList.put("totalPlayCount", "");
                wordList.put("totalWonCount", "");
                wordList.put("totalLoseCount", "");
                wordList.put("totalUnfinishedCount", "");
                wordList.put("lastPlay", "");
                wordList.put("funRecordWhotWithRobot", "");
                wordList.put("funRecordWhotWithHuman", "");
                wordList.put("funRecordSnakeAndLadderWithRobot", "");
                wordList.put("funRecordSnakeAndLadderWithHuman", "");
                wordList.put("funRecordDraughtWithRobot", "");
                wordList.put("funRecordDraughtWithHuman", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Removes every opponent profile row. addOpponentProfileDetail calls it before each insert.
     */
    public void deleteAllOpponentProfileDetail() {
        Log.d(LOGCAT, "delete opponent profile detail");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM opponentProfileDetail";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Inserts a row without removing earlier rows for the same receiverId. Reads then return
     * whichever matching row comes last.
     */
    public void addDemoMaterials(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("backgroundResourceUrl", queryValues.get("backgroundResourceUrl"));
        values.put("backgroundResourceType", queryValues.get("backgroundResourceType"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        database.insert("demoMaterials", null, values);
    }

    /**
     * Looks up demo materials by receiver id only; the userId column is not part of the filter.
     */
    public HashMap<String, String> getDemoMaterials(String receiverId) {
        HashMap<String, String> wordList = new HashMap<>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoMaterials WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            // Positional reads start at index 1. If more than one row matches receiverId, only the
            // values of the last row survive in the map.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("backgroundResourceUrl", cursor.getString(1));
                    wordList.put("backgroundResourceType", cursor.getString(2));
                    wordList.put("receiverId", cursor.getString(3));
                    wordList.put("userId", cursor.getString(4));
                } while (cursor.moveToNext());
            } else {
                // No matching row yields empty strings for all four keys, so the map always has
                // the same key set.
                wordList.put("backgroundResourceUrl", "");
                wordList.put("backgroundResourceType", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteDemoMaterials(String receiverId) {
        Log.d(LOGCAT, "delete demoMaterials");
        SQLiteDatabase database = this.getWritableDatabase();
        // The id is bound as a parameter rather than concatenated into the SQL text, so its
        // characters cannot change the statement.
        String deleteQuery = "DELETE FROM demoMaterials WHERE receiverId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId});
    }

    public void deleteAllDemoMaterials() {
        Log.d(LOGCAT, "delete all demoMaterials");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoMaterials";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Each call adds one row. Nothing here stops two rows from sharing the same packetId and
     * packetIdCreatedAt.
     */
    public void addDemoPatterns(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("positionX", queryValues.get("positionX"));
        values.put("positionY", queryValues.get("positionY"));
        values.put("strokeColor", queryValues.get("strokeColor"));
        values.put("strokeWidth", queryValues.get("strokeWidth"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("actionTypeId", queryValues.get("actionTypeId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        values.put("style", queryValues.get("style"));
        values.put("screenSize", queryValues.get("screenSize"));
        values.put("seen", queryValues.get("seen"));

        database.insert("demoPatterns", null, values);
    }

    public String getDemoPatternsCount(String userId, String friendId) {
        SQLiteDatabase database = this.getReadableDatabase();
        // SQL binds AND tighter than OR, so this counts rows sent in either direction between the
        // two ids: (receiverId = friendId AND userId = userId) OR (receiverId = userId AND userId
        // = friendId). The argument order must follow the four placeholders.
        String selectQuery = "SELECT COUNT(*) FROM demoPatterns WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{friendId, userId, userId, friendId});
        // Stays null if the cursor yields no row. COUNT(*) without GROUP BY normally yields
        // exactly one row, so in practice a numeric string comes back, and "0" when nothing
        // matches.
        String count = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The count is read as text; callers parse it if they need a number.
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    public HashMap<String, String> getDemoPatterns(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoPatterns WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            // Only the last matching row is returned, even though a receiverId can have many
            // pattern rows. Callers that need every row cannot use this method.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("positionX", cursor.getString(1));
                    wordList.put("positionY", cursor.getString(2));
                    wordList.put("strokeColor", cursor.getString(3));
                    wordList.put("strokeWidth", cursor.getString(4));
                    wordList.put("receiverId", cursor.getString(5));
                    wordList.put("userId", cursor.getString(6));
                    wordList.put("actionTypeId", cursor.getString(7));
                    wordList.put("packetId", cursor.getString(8));
                    wordList.put("packetIdCreatedAt", cursor.getString(9));
                    wordList.put("sent", cursor.getString(10));
                    wordList.put("style", cursor.getString(11));
                    wordList.put("screenSize", cursor.getString(12));
                    wordList.put("seen", cursor.getString(13));
                } while (cursor.moveToNext());
            } else {
                // An empty result fills every key with "", which keeps the key set fixed whether
                // or not any row exists.
                wordList.put("positionX", "");
                wordList.put("positionY", "");
                wordList.put("strokeColor", "");
                wordList.put("strokeWidth", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
                wordList.put("actionTypeId", "");
                wordList.put("packetId", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("sent", "");
                wordList.put("style", "");
                wordList.put("screenSize", "");
                wordList.put("seen", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteDemoPatternsBoth(String receiverId, String userId) {
        Log.d(LOGCAT, "delete demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Same precedence as the count query: rows from receiverId to userId and rows from userId
        // to receiverId are both deleted. The argument array swaps the two ids for the second
        // pair.
        String deleteQuery = "DELETE FROM demoPatterns WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId, userId, userId, receiverId});
    }

    public void deleteDemoPatternsTo(String receiverId, String userId) {
        Log.d(LOGCAT, "delete demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Unlike deleteDemoPatternsBoth, this deletes only one direction: rows addressed to
        // receiverId from userId.
        String deleteQuery = "DELETE FROM demoPatterns WHERE receiverId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId, userId});
    }

    public void deleteAllDemoPatterns() {
        Log.d(LOGCAT, "delete all demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoPatterns";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Bulk form: it rewrites the sent value of every pending row. The two-argument and
     * three-argument forms below target single packets instead.
     */
    public void setDemoPatternsSent(String sent) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Only rows whose sent value is '2' are rewritten. Rows already holding any other value
        // keep it.
        String updateQuery = "UPDATE demoPatterns SET sent = ? WHERE sent = '2'";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent});
    }

    public void setDemoPatternsSent(String packetId, String sent) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on packetId alone, so every row that shares a packetId is updated, whatever its
        // packetIdCreatedAt.
        String updateQuery = "UPDATE demoPatterns SET sent = ? WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    public void setDemoPatternsSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Adding packetIdCreatedAt narrows the update to one packet instance when a packetId
        // repeats.
        String updateQuery = "UPDATE demoPatterns SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }

    public void setDemoPatternsSeen(String receiverId, String userId) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Marks every row between the two ids as seen, in both directions. It is not limited to
        // one packet.
        String updateQuery = "UPDATE demoPatterns SET seen = '1' WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{receiverId, userId, userId, receiverId});
    }

    public void setDemoPatternsSeen(String receiverId, String userId, String packetId, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns");
        SQLiteDatabase database = this.getWritableDatabase();
        // Each AND group is evaluated before the OR. A row is marked only when packetId and
        // packetIdCreatedAt both match, in either sender and receiver direction. The eight
        // arguments repeat the packet pair, with the ids swapped in the second half.
        String updateQuery = "UPDATE demoPatterns SET seen = '1' WHERE receiverId = ? AND userId = ? AND packetId = ? AND packetIdCreatedAt = ? OR receiverId = ? AND userId = ? AND packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{receiverId, userId, packetId, packetIdCreatedAt, userId, receiverId, packetId, packetIdCreatedAt});
    }

    public HashMap<String, String> getDemoUnSeenCount(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // The same id is bound twice, so this counts unseen rows where that id is either the
        // receiver or the sender. For example, three unseen rows to the id plus two from it give
        // "5".
        String selectQuery = "SELECT COUNT(*) FROM demoPatterns WHERE seen = '0' AND receiverId = ? OR seen = '0' AND userId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId, receiverId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The key "count" is set only when the cursor has a row. An empty cursor
                    // leaves the map empty, and get("count") then returns null.
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    /**
     * Stores a whole demoPatterns value as one column, next to the routing ids and the send state.
     */
    public void addDemoPatternsOnSend(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("demoPatterns", queryValues.get("demoPatterns"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        database.insert("demoPatternsOnSend", null, values);
    }

    public HashMap<String, String> getDemoPatternsOnSend(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        // Filters on receiverId only. Rows addressed to this id from any sender can match, and the
        // last one read wins.
        String selectQuery = "SELECT * FROM demoPatternsOnSend WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            // Positions 1 to 6 follow the insert order of addDemoPatternsOnSend; index 0 is
            // skipped.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("demoPatterns", cursor.getString(1));
                    wordList.put("receiverId", cursor.getString(2));
                    wordList.put("userId", cursor.getString(3));
                    wordList.put("packetId", cursor.getString(4));
                    wordList.put("packetIdCreatedAt", cursor.getString(5));
                    wordList.put("sent", cursor.getString(6));
                } while (cursor.moveToNext());
            } else {
                wordList.put("demoPatterns", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
                wordList.put("packetId", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("sent", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteDemoPatternsOnSend(String receiverId, String userId) {
        Log.d(LOGCAT, "delete demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes queued rows in both directions between the two ids, as deleteDemoPatternsBoth
        // does for demoPatterns.
        String deleteQuery = "DELETE FROM demoPatternsOnSend WHERE receiverId = ? AND userId = ? OR receiverId = ? AND userId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId, userId, userId, receiverId});
    }

    public void deleteAllDemoPatternsOnSend() {
        Log.d(LOGCAT, "delete all demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoPatternsOnSend";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void setDemoPatternsOnSendSent(String sent) {
        Log.d(LOGCAT, "update demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        // Has no WHERE clause, so every row in demoPatternsOnSend gets the new sent value.
        String updateQuery = "UPDATE demoPatternsOnSend SET sent = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent});
    }

    public void setDemoPatternsOnSendSent(String packetId, String sent) {
        Log.d(LOGCAT, "update demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on packetId alone; use the three-argument form to also match packetIdCreatedAt.
        String updateQuery = "UPDATE demoPatternsOnSend SET sent = ? WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    public void setDemoPatternsOnSendSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns on send");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoPatternsOnSend SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }

    public void addDemoPatternsStyle(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("style", queryValues.get("style"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        database.insert("demoPatternsStyle", null, values);
    }

    /**
     * Same shape as getDemoPatternsOnSend: positional columns 1 to 6, the last matching row wins,
     * and a miss gives empty strings.
     */
    public HashMap<String, String> getDemoPatternsStyle(String receiverId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoPatternsStyle WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{receiverId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("style", cursor.getString(1));
                    wordList.put("receiverId", cursor.getString(2));
                    wordList.put("userId", cursor.getString(3));
                    wordList.put("packetId", cursor.getString(4));
                    wordList.put("packetIdCreatedAt", cursor.getString(5));
                    wordList.put("sent", cursor.getString(6));
                } while (cursor.moveToNext());
            } else {
                wordList.put("style", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
                wordList.put("packetId", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("sent", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void deleteDemoPatternsStyle(String receiverId) {
        Log.d(LOGCAT, "delete demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes by receiverId only, so style rows from every sender to this id are removed.
        String deleteQuery = "DELETE FROM demoPatternsStyle WHERE receiverId = ?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId});
    }

    public void deleteAllDemoPatternsStyle() {
        Log.d(LOGCAT, "delete all demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoPatternsStyle";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void setDemoPatternsStyleSent(String packetId, String sent) {
        Log.d(LOGCAT, "update demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on packetId alone; every style row with that packetId is updated.
        String updateQuery = "UPDATE demoPatternsStyle SET sent = ? WHERE packetId = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    public void setDemoPatternsStyleSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT, "update demo patterns style");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoPatternsStyle SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query", updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }

    /**
     * Plain insert with no duplicate check on userId. Adding the same contact twice stores two
     * rows unless the table schema prevents it.
     */
    public void addContacts(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("personalText", queryValues.get("personalText"));
        values.put("phoneNumber", queryValues.get("phoneNumber"));
        values.put("friend", queryValues.get("friend"));
        database.insert("contacts", null, values);
    }


    /**
 * Each table helper here reads rows by column position: index 0 is never read, so the mappings
 * below depend on each table's column order staying as it is.
 */




    /**
     * Returns a single flat map rather than a list. Each row overwrites the same keys, so after
     * the loop only the last row of contacts remains. With no rows, every key maps to "" instead
     * of being absent.
     */
    public HashMap<String, String> getContacts() {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM contacts";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            // Indices 1 to 6 must match the contacts column order of userId, userName,
            // profileImageUrl, personalText, phoneNumber and friend.
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("userName", cursor.getString(2));
                    wordList.put("profileImageUrl", cursor.getString(3));
                    wordList.put("personalText", cursor.getString(4));
                    wordList.put("phoneNumber", cursor.getString(5));
                    wordList.put("friend", cursor.getString(6));

                } while (cursor.moveToNext());
            } else {
                // Callers get "" rather than null when the table is empty, so blank values are
                // what mark "no contact".
                wordList.put("userId", "");
                wordList.put("userName", "");
                wordList.put("profileImageUrl", "");
                wordList.put("personalText", "");
                wordList.put("phoneNumber", "");
                wordList.put("friend", "");
            }
        } finally{
            cursor.close();
        }
        return wordList;
    }

    /**
     * The number is wrapped in % wildcards, so this deletes every row whose phoneNumber contains
     * it as a substring. For example, "123" also removes "+4412345". An empty phoneNumber becomes
     * "%%" and removes every row.
     */
    public void  deleteContacts(String phoneNumber) {
        Log.d(LOGCAT,"delete contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM contacts WHERE phoneNumber LIKE ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{"%"+phoneNumber+"%"});
    }

    /**
     * The WHERE clause uses the same substring match as deleteContacts, so several contacts can be
     * updated at once. phoneNumber itself is never changed. The argument order must follow the ?
     * placeholders: the five SET values first, then the pattern.
     */
    public void  updateContacts(String userId, String userName, String profileImageUrl, String personalText, String phoneNumber, String friend) {
        Log.d(LOGCAT,"update contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE contacts SET userId = ?, userName = ?, profileImageUrl = ?, personalText = ?, friend = ? WHERE phoneNumber LIKE ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId, userName, profileImageUrl, personalText, friend, "%"+phoneNumber+"%"});
    }

    /**
     * Matches userId exactly, unlike the phone-number overloads, which use LIKE.
     */
    public void  updateContacts(String userId, String friend) {
        Log.d(LOGCAT,"update contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "UPDATE contacts SET friend = ? WHERE userId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{friend, userId});
    }

    public void  deleteAllContacts() {
        Log.d(LOGCAT,"delete all contacts");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM contacts";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }


    /**
     * COUNT(*) always yields one row, so the result is a numeric string such as "0". It only stays
     * null if the cursor has no row at all.
     */
    public String getContactsCount() {
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM contacts";
        String count = null;
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally{
            cursor.close();
        }
        return count;
    }

    /**
     * Matches the phone number exactly, so a number that deleteContacts or updateContacts would
     * reach through a substring match can still report false here.
     */
    public boolean  checkIfContactExists(String phoneNumber) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM contacts WHERE phoneNumber = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {phoneNumber});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }


    /**
     * Every call inserts a new row. Nothing removes an earlier row with the same userId, and keys
     * missing from the map are stored as null.
     */
    public void addUsersByLocation (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", queryValues.get("userId"));
        values.put("userName", queryValues.get("userName"));
        values.put("personalText", queryValues.get("personalText"));
        values.put("profileImageUrl", queryValues.get("profileImageUrl"));
        values.put("meFriendRequestSent", queryValues.get("meFriendRequestSent"));
        values.put("youFriendRequestSent", queryValues.get("youFriendRequestSent"));
        database.insert("usersByLocation", null, values);
    }

    /**
     * Like getContacts, this keeps only the last row's values. An empty table gives "" for every
     * key.
     */
    public HashMap<String, String> getUsersByLocation() {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM usersByLocation";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst())
            {
                do {
                    // Indices 1 to 6 follow the insert order in addUsersByLocation, where
                    // personalText comes before profileImageUrl, the reverse of the contacts
                    // table.
                    wordList.put("userId", cursor.getString(1));
                    wordList.put("userName", cursor.getString(2));
                    wordList.put("personalText", cursor.getString(3));
                    wordList.put("profileImageUrl", cursor.getString(4));
                    wordList.put("meFriendRequestSent", cursor.getString(5));
                    wordList.put("youFriendRequestSent", cursor.getString(6));


                } while (cursor.moveToNext());
            }
            else
            {
                wordList.put("userId", "");
                wordList.put("userName", "");
                wordList.put("personalText", "");
                wordList.put("profileImageUrl", "");
                wordList.put("meFriendRequestSent", "");
                wordList.put("youFriendRequestSent", "");
            }
        } finally{
            cursor.close();
        }
        return wordList;
    }

    public void  deleteUsersByLocation(String userId) {
        Log.d(LOGCAT,"delete users by location");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM usersByLocation WHERE userId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{userId});
    }

    public void  deleteAllUsersByLocation() {
        Log.d(LOGCAT,"delete all users by location");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM usersByLocation";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }

    public void addDemoBackground (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("backgroundResourceUrl", queryValues.get("backgroundResourceUrl"));
        values.put("backgroundResourceType", queryValues.get("backgroundResourceType"));
        values.put("receiverId", queryValues.get("receiverId"));
        values.put("userId", queryValues.get("userId"));
        values.put("packetId", queryValues.get("packetId"));
        values.put("packetIdCreatedAt", queryValues.get("packetIdCreatedAt"));
        values.put("sent", queryValues.get("sent"));
        database.insert("demoBackground", null, values);
    }

    /**
     * If several rows share the receiverId, the last one read wins. With no match, every key maps
     * to "".
     */
    public HashMap<String, String> getDemoBackground(String receiverId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM demoBackground WHERE receiverId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {receiverId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("backgroundResourceUrl", cursor.getString(1));
                    wordList.put("backgroundResourceType", cursor.getString(2));
                    wordList.put("receiverId", cursor.getString(3));
                    wordList.put("userId", cursor.getString(4));
                    wordList.put("packetId", cursor.getString(5));
                    wordList.put("packetIdCreatedAt", cursor.getString(6));
                    wordList.put("sent", cursor.getString(7));

                } while (cursor.moveToNext());
            } else {
                wordList.put("backgroundResourceUrl", "");
                wordList.put("backgroundResourceType", "");
                wordList.put("receiverId", "");
                wordList.put("userId", "");
                wordList.put("packetId", "");
                wordList.put("packetIdCreatedAt", "");
                wordList.put("sent", "");
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void  deleteDemoBackground(String receiverId) {
        Log.d(LOGCAT,"delete demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoBackground WHERE receiverId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{receiverId});
    }

    public void  deleteAllDemoBackground() {
        Log.d(LOGCAT,"delete all demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM demoBackground";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }

    /**
     * Updates every row with this packetId, whatever its packetIdCreatedAt. Use the three-argument
     * overload to target a single row.
     */
    public void setDemoBackgroundSent(String packetId, String sent) {
        Log.d(LOGCAT,"update demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoBackground SET sent = ? WHERE packetId = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId});
    }

    /**
     * Narrows the update to rows matching both packetId and packetIdCreatedAt.
     */
    public void setDemoBackgroundSent(String packetId, String sent, String packetIdCreatedAt) {
        Log.d(LOGCAT,"update demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE demoBackground SET sent = ? WHERE packetId = ? AND packetIdCreatedAt = ?";
        Log.d("query",updateQuery);
        database.execSQL(updateQuery, new String[]{sent, packetId, packetIdCreatedAt});
    }


    /**
     * Checks only packetIdCreatedAt, so a row from any user or chat with the same value counts as
     * a match.
     */
    public boolean  isChatMessageInDB(String packetIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM chat WHERE packetIdCreatedAt = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {packetIdCreatedAt});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }

    /**
     * True only when all four values match a single row exactly.
     */
    public boolean  isChatMessageInDB(String userId, String friendId, String packetId, String packetIdCreatedAt) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM chat WHERE userId = ? AND friendId = ? AND packetId = ? AND packetIdCreatedAt = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {userId, friendId, packetId, packetIdCreatedAt});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }


    /**
     * Deleting first leaves at most one outcome per dieId and activeFunId pair. The delete and the
     * insert run as separate statements, not as one transaction.
     */
    public void addLudoDieOutcome (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dieId", queryValues.get("dieId"));
        values.put("dieFace", queryValues.get("dieFace"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        deleteLudoDieOutcome(queryValues.get("dieId"), queryValues.get("activeFunId"));
        database.insert("ludoDieOutcome", null, values);
    }

    /**
     * With no stored outcome, this returns the requested ids with dieFace "0", so callers always
     * receive all three keys.
     */
    public HashMap<String, String> getLudoDieOutcome(String dieId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM ludoDieOutcome WHERE dieId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {dieId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("dieId", cursor.getString(1));
                    wordList.put("dieFace", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));

                } while (cursor.moveToNext());
            } else {
                wordList.put("dieId", dieId);
                wordList.put("dieFace", "0");
                wordList.put("activeFunId", activeFunId);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void  deleteLudoDieOutcome(String dieId, String activeFunId) {
        Log.d(LOGCAT,"delete ludo die outcome");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM ludoDieOutcome WHERE dieId = ? AND activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{dieId, activeFunId});
    }

    /**
     * Removes the outcomes of every die for this activeFunId.
     */
    public void  deleteLudoDieOutcome(String activeFunId) {
        Log.d(LOGCAT,"delete demo background");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM ludoDieOutcome WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{activeFunId});
    }

    public void  deleteAllLudoDieOutcome() {
        Log.d(LOGCAT,"delete all ludo die out come");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM ludoDieOutcome";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery);
    }


    /**
     * The pattern "p" has no wildcard, so it matches only positionId values equal to "p". SQLite's
     * LIKE ignores ASCII case here, so "P" matches as well.
     */
    public boolean  isLudoTileByPositionInPath(String playerId, String activeFunId) {
        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM ludoTiles WHERE tileHolderId = ? AND positionId LIKE ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {playerId, "p", activeFunId});
        try {
            return (cursor.moveToFirst() ? true: false);
        } finally{
            cursor.close();
        }
    }

    /**
     * The first argument is bound to the positionId placeholder. The map holds "count" only if the
     * cursor returns a row, and COUNT(*) always returns one.
     */
    public HashMap<String, String> getLudoTileByPositionCount(String tileHolderId, String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM ludoTiles WHERE positionId = ? AND activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{tileHolderId, activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("count", cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }


    /**
     * Each call adds a row. getSnakePlay returns only the last row read for an activeFunId, so
     * earlier rows stay in the table until deleteSnakePlay runs.
     */
    public void addSnakePlay (HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        System.out.println("inserting: "+queryValues.get("playLimit")+" for "+queryValues.get("applePosition"));
        values.put("playLimit", queryValues.get("playLimit"));
        values.put("applePosition", queryValues.get("applePosition"));
        values.put("activeFunId", queryValues.get("activeFunId"));
        database.insert("snakePlay", null, values);
    }

    /**
     * When no row matches, playLimit and applePosition default to "0" and the requested
     * activeFunId is echoed back.
     */
    public HashMap<String, String> getSnakePlay(String activeFunId) {

        HashMap<String, String> wordList = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM snakePlay WHERE activeFunId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] {activeFunId});
        try {
            if (cursor.moveToFirst()) {
                do {
                    wordList.put("playLimit", cursor.getString(1));
                    wordList.put("applePosition", cursor.getString(2));
                    wordList.put("activeFunId", cursor.getString(3));

                } while (cursor.moveToNext());
            } else {
                wordList.put("playLimit", "0");
                wordList.put("applePosition", "0");
                wordList.put("activeFunId", activeFunId);
            }
        } finally {
            cursor.close();
        }
        return wordList;
    }

    public void  deleteSnakePlay(String activeFunId) {
        Log.d(LOGCAT,"delete snake play");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakePlay WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{activeFunId});
    }

    /**
     * Deletes only the rows stored under this fixed activeFunId value, leaving other activeFunIds
     * untouched.
     */
    public void  deleteSnakePlayWifi() {
        Log.d(LOGCAT,"delete snake play");
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM snakePlay WHERE activeFunId = ?";
        Log.d("query",deleteQuery);
        database.execSQL(deleteQuery, new String[]{"**********"});
    }



}
