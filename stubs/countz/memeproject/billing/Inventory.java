package countz.memeproject.billing;

/**
 * Stand-in for the Play billing client's inventory (see IabHelper): the player owns nothing.
 */
public class Inventory {
}
