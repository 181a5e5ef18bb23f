package tech.valritra;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.HashMap;

public class DBController extends SQLiteOpenHelper {

    /**
     * Bumping this number makes SQLiteOpenHelper call onUpgrade on existing installs, and onCreate
     * runs only on a fresh install; every table added to onCreate is reached by old installs only
     * through a version change.
     */
    private static final int DATABASE_VERSION = 22;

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
        String qry_userProfile = "CREATE TABLE userProfile (userId INTEGER PRIMARY KEY, userName TEXT, password TEXT, realUserId TEXT, email TEXT, phoneNumber TEXT, personalText TEXT, profileImageUrl TEXT)";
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

}
