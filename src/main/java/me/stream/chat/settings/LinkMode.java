package me.stream.chat.settings;

/**
 * Defines the Link Mode for the chat room.  In all of these examples, the link is `http://google.com` and
 * the user typing it is not a sub or mod.
 */
public enum LinkMode {
  /**
   * User sends message with link.  User name is shown, but link isn't rendered as a link.  Someone clicks on the link
   * and gets nothing.
   */
  UNTRUSTED_URLS_NOT_LINKED,

  /**
   * User sends message with link.  User and link are rendered as link.  Clicking on the link brings up the system
   * browser.
   */
  ALL_URLS_HYPERLINKED,

  /**
   * User sends message with link.  User sees his message unaltered, but link is removed on the server.
   */
  UNTRUSTED_URLS_REMOVED;

  /**
   * Maps the server's linkProtection integer: 0, 1 and 2 follow declaration order. Any other
   * value, e.g. 7, falls back to ALL_URLS_HYPERLINKED.
   */
  public static LinkMode apiToLinkMode(int val){
    switch (val) {
      case 0:
        return UNTRUSTED_URLS_NOT_LINKED;
      case 1:
        return ALL_URLS_HYPERLINKED;
      case 2:
        return UNTRUSTED_URLS_REMOVED;
    }
    return ALL_URLS_HYPERLINKED;
  }

  /**
   * Inverse of apiToLinkMode for all three constants. A null argument throws NullPointerException
   * at the switch.
   */
  public static int linkModeToApi(LinkMode linkMode) {
    switch (linkMode) {
      case UNTRUSTED_URLS_NOT_LINKED:
        return 0;
      case ALL_URLS_HYPERLINKED:
        return 1;
      case UNTRUSTED_URLS_REMOVED:
        return 2;
    }
    return 0;
  }
}
