package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one game of the games grid;
 * gameImageUrl is a drawable name.
 */
public class GamesListContent {

	String gameId;
	String gameName;
	String gameImageUrl;

	public GamesListContent(String gameId, String gameName, String gameImageUrl){
		this.gameId = gameId;
		this.gameName = gameName;
		this.gameImageUrl = gameImageUrl;
	}

	public String getGameId() {
		return gameId;
	}
	public String getGameName() {
		return gameName;
	}
	public String getGameImageUrl() {
		return gameImageUrl;
	}
}
