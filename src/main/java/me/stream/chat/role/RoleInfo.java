/*
 * Holds the role of a target user together with three lists of commands, for chat, message and
 * user actions, each command a title paired with a command string. The constructor copies the
 * given lists into its own, so later changes to the caller's lists are not seen, while the getters
 * hand back the internal lists themselves.
 */
package me.stream.chat.role;

import java.util.ArrayList;
import java.util.List;

public class RoleInfo {

    private String mTargetUserRole;
    private final List<Command> mChatActions = new ArrayList<>();
    private final List<Command> mMessageActions = new ArrayList<>();
    private final List<Command> mUserActions = new ArrayList<>();

    public RoleInfo(String targetUserRole, List<Command> mChatActions, List<Command> mMessageActions, List<Command> mUserActions) {
        this.mTargetUserRole = targetUserRole;
        // Each list argument must be non-null, since addAll on null throws NullPointerException.
        this.mChatActions.addAll(mChatActions);
        this.mMessageActions.addAll(mMessageActions);
        this.mUserActions.addAll(mUserActions);
    }

    public String getTargetUserRole() {
        return mTargetUserRole;
    }

    public List<Command> getChatActions() {
        return mChatActions;
    }

    public List<Command> getMessageActions() {
        return mMessageActions;
    }

    public List<Command> getUserActions() {
        return mUserActions;
    }

    /**
     * An immutable pair of display title and command string; toString shows both for logging.
     */
    public static class Command {

        private final String mTitle;
        private final String mCommand;

        public Command(String mTitle, String mCommand) {
            this.mTitle = mTitle;
            this.mCommand = mCommand;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getCommand() {
            return mCommand;
        }

        @Override
        public String toString() {
            return "Command{" +
                    "mTitle='" + mTitle + '\'' +
                    ", mCommand='" + mCommand + '\'' +
                    '}';
        }
    }

}
