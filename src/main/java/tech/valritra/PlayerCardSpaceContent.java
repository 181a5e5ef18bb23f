package tech.valritra;

/**
 * Rewritten from its callers (missing from the first commit): one card in the player's card space;
 * the card id is also the drawable name.
 */
public class PlayerCardSpaceContent {

	String cardId;

	public PlayerCardSpaceContent(String cardId){
		this.cardId = cardId;
	}

	public String getCardId() {
		return cardId;
	}
}
