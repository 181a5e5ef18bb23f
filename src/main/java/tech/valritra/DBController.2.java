package tech.valritra;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// Database upgrade path: creates the missing tables for each older schema version and
// rebuilds tables whose columns changed.
public class DBController extends SQLiteOpenHelper{

    private static final String LOGCAT = null;

    /**
     * Called by SQLiteOpenHelper when the stored schema version is lower than the requested one.
     * The helper runs this method inside one transaction, so any execSQL that throws rolls back
     * every step here and the stored version stays at version_old. The method has two stages: an
     * unconditional block that ensures the newer tables exist, then an if/else-if chain where at
     * most one branch runs per call. Example: an upgrade from 6 to 19 runs the whole unconditional
     * block, then only the version_old == 6 branch; the current_version == 19 branch is never
     * reached in that call.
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
        // This column list must match the rebuild in the current_version == 15 branch exactly. A
        // device that reaches that branch renames this table and copies these columns by name into
        // the new table.
        database.execSQL(query52);
        Log.d(LOGCAT, "draught moves played table created");

        //table for notification
        String query53 = "CREATE TABLE IF NOT EXISTS notification (notificationId INTEGER PRIMARY KEY, notificationName TEXT, receiverId TEXT, messageTypeId TEXT, packetId TEXT, packetIdCreatedAt TEXT)";
        // This creates notification without notificationSent and notificationDelivered. Those two
        // columns appear only through the rebuild in the current_version == 18 branch.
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

        // The tests on version_old (5 or lower, then 6 to 10) come before the tests on
        // current_version (14 and up). Because the chain is else-if, the first condition that
        // holds wins. Example: 8 to 15 matches the version_old == 8 branch, and the funs and whot
        // rebuilds do not run. Adding a branch above an existing one changes which upgrades reach
        // the lower branch.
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

        else if(current_version > version_old && current_version == 14){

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

        else if(current_version > version_old && current_version == 15){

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

        else if(current_version > version_old && current_version == 16){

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

        else if(current_version > version_old && current_version == 18){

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

        else if(current_version > version_old && current_version == 19){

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
    }
}
