package me.stream.chat.settings;

import org.jetbrains.annotations.NotNull;

/**
 * Defines the settings of the room.
 */
public enum RoomMode {

  /**
   * User's names appear as unregistered users and the user can just speak in chat without qualification.
   */
  TROLL,

  /**
   * User's names appear as full users and they can speak in chat without qualification.
   */
  REGISTERED,

  /**
   * User's names appear as verified users and they can speak in chat without qualification.
   */
  VERIFIED,

  /**
   * User's names appear as full users and they must be subscribers or mods in order to speak.  If they
   * speak, messages appear as full users.
   */
  SUBONLY,

  /**
   * Same as {@link #SUBONLY}, but messages from mods only appear.
   */
  MODONLY;

  /**
   * Wire names differ from constant names: REGISTERED is "users" and TROLL is "anonymous". A null
   * mode throws NullPointerException at the switch instead of reaching default.
   */
  @NotNull
  public static String modeToApiMode(RoomMode mode) {
    switch (mode) {
      case SUBONLY:
        return "subonly";
      case MODONLY:
        return "modonly";
      case REGISTERED:
        return "users";
      case VERIFIED:
        return "verified";
      case TROLL:
      default:
        return "anonymous";
    }
  }

  @NotNull
  public static RoomMode apiModeToMode(String val){
    if ("subonly".equals(val)) {
      return SUBONLY;
    } else if ("modonly".equals(val)) {
      return MODONLY;
    } else if ("users".equals(val)) {
      return REGISTERED;
    } else if ("verified".equals(val)) {
      return VERIFIED;
    }
    return TROLL;
  }
}
