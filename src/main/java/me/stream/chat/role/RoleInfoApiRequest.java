package me.stream.chat.role;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import me.stream.data.util.RxHelper;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class RoleInfoApiRequest {

    private final Retrofit mRetrofit;
    private final RxHelper mRxHelper;

    @Inject
    public RoleInfoApiRequest(@Named("retrofitDefault") Retrofit retrofit,
                              RxHelper rxHelper) {
        mRetrofit = retrofit;
        mRxHelper = rxHelper;
    }

    /**
     * This method returns a single for the current user's permissions in the
     * given chat room. On error both permissions are reported as false.
     *
     * @param chatRoom the chat room to get information about
     * @return whether the current user can change the room and audit the roster
     */
    public Single<RoleInfo2> permissions(@NotNull String chatRoom) {
        final Service roleInfoApiService = mRetrofit.create(Service.class);
        // Any failure, whether in the request or in the mapping, becomes (false, false), so
        // callers cannot tell a failed request from a denial.
        return roleInfoApiService
                .roleInfoMaps(chatRoom)
                .compose(mRxHelper.mapSingle(new Function1<ApiRoleInfoMaps, RoleInfo2>() {
                    @Override
                    public RoleInfo2 invoke(ApiRoleInfoMaps apiRoleInfoMaps) {
                        return new RoleInfo2(apiRoleInfoMaps.mCanChangeRoom, apiRoleInfoMaps.mCanAuditRoster);
                    }
                }))
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends RoleInfo2>>() {
                    @Override
                    public SingleSource<? extends RoleInfo2> apply(Throwable throwable) {
                        return Single.just(new RoleInfo2(false, false));
                    }
                });
    }

    /**
     * This method returns a single for role information about the given chat
     * room.
     *
     * @param chatRoom the chat room to get information about
     * @param targetAppSlug the target app to get information about
     * @param targetUserSlug the user slug in the given app to get information
     *                       about
     * @return information describing the given user including the actions
     *         available to the current user for the given user
     */
    public Single<RoleInfo> get(@NotNull String chatRoom, @NotNull String userPublicId,
                                String targetAppSlug, String targetUserSlug) {

        final Service roleInfoApiService = mRetrofit.create(Service.class);
        final Single<Manifest> roleInfoManifestSingle = roleInfoApiService.manifest(chatRoom);

        // Both requests must succeed; if either fails, the zip fails and no RoleInfo is emitted.
        // The manifest is fetched again on every call.
        return Single.zip(roleInfoApiService.roleInfo(chatRoom, userPublicId, targetAppSlug, targetUserSlug),
                roleInfoManifestSingle, new BiFunction<ApiRoleInfo, Manifest, Pair<ApiRoleInfo, Manifest>>() {
                    @Override
                    public Pair<ApiRoleInfo, Manifest> apply(ApiRoleInfo roleInfo, Manifest roleInfoManifest) {
                        return new Pair<>(roleInfo, roleInfoManifest);
                    }
                }).compose(mRxHelper.mapSingle(translateToRoleInfo()));
    }

    /**
     * This works like get but uses the shorter user path, which has no app slug.
     */
    public Single<RoleInfo> getForTroll(@NotNull String chatRoom, @NotNull String userPublicId, String trollUserSlug) {

        final Service roleInfoApiService = mRetrofit.create(Service.class);
        final Single<Manifest> roleInfoManifestSingle = roleInfoApiService.manifest(chatRoom);

        return Single.zip(roleInfoApiService.roleInfo(chatRoom, userPublicId, trollUserSlug),
                roleInfoManifestSingle, new BiFunction<ApiRoleInfo, Manifest, Pair<ApiRoleInfo, Manifest>>() {
                    @Override
                    public Pair<ApiRoleInfo, Manifest> apply(ApiRoleInfo roleInfo, Manifest roleInfoManifest) {
                        return new Pair<>(roleInfo, roleInfoManifest);
                    }
                }).compose(mRxHelper.mapSingle(translateToRoleInfo()));
    }

    /**
     * The command map is built once from all three action groups and then shared, so an index that
     * heads an entry in one group can also be resolved in another.
     */
    private Function1<Pair<ApiRoleInfo, Manifest>, RoleInfo> translateToRoleInfo() {
        return new Function1<Pair<ApiRoleInfo, Manifest>, RoleInfo>() {
            @Override
            public RoleInfo invoke(Pair<ApiRoleInfo, Manifest> pair) {
                ApiRoleInfo roleInfo = pair.getFirst();
                Map<Integer, RoleInfo.Command> commandMap = makeCommandMap(roleInfo, pair.getSecond());
                List<RoleInfo.Command> chatActions = new ArrayList<>();
                List<RoleInfo.Command> userActions = new ArrayList<>();
                List<RoleInfo.Command> messageActions = new ArrayList<>();

                addCommands(roleInfo.mChatActions, commandMap, chatActions);
                addCommands(roleInfo.mUserActions, commandMap, userActions);
                addCommands(roleInfo.mMessageActions, commandMap, messageActions);

                // The constructor takes chat, message and user actions in that order, which
                // differs from the order of the lists above.
                return new RoleInfo(roleInfo.mTargetUserRole, chatActions, messageActions, userActions);
            }
        };
    }

    static class ApiRoleInfoMaps {

        @SerializedName("canChangeRoom")
        boolean mCanChangeRoom;
        @SerializedName("canAuditRoster")
        boolean mCanAuditRoster;
    }

    /**
     * Each action entry is a list of manifest indexes. The head of the entry names the command, as
     * makeCommandMap expects.
     */
    static class ApiRoleInfo {

        @SerializedName("targetUserRole")
        String mTargetUserRole;
        @SerializedName("chatActions")
        List<List<Integer>> mChatActions;
        @SerializedName("messageActions")
        List<List<Integer>> mMessageActions;
        @SerializedName("userActions")
        List<List<Integer>> mUserActions;

    }

    /**
     * Commands are addressed by their position in this list.
     */
    static class Manifest  {

        @SerializedName("commands")
        List<Command> mCommands;

        static class Command {

            @SerializedName("command")
            String mCommand;
            @SerializedName("title")
            String mTitle;

        }
    }

    /**
     * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries.
     */
    interface Service {

        /**
         * This method gets the role information manifest, which lists the
         * commands that role information refers to by index.
         *
         * @param chatRoom the chat room to get information about
         * @return the manifest of commands
         */
        @GET("/api-chat/v2/rooms/{chatRoom}/role-info/manifest")
        Single<Manifest> manifest(@Path("chatRoom") String chatRoom);

        /**
         * This method returns a single for the current user's permissions in
         * the given chat room.
         *
         * @param chatRoom the chat room to get information about
         * @return the permission flags for the chat room
         */
        @GET("/api-chat/v2/rooms/{chatRoom}/role-info")
        Single<ApiRoleInfoMaps> roleInfoMaps(@Path("chatRoom") String chatRoom);

        /**
         * This method returns a single for role information about the given
         * chat room.
         *
         * @param chatRoom the chat room to get information about
         * @param targetAppSlug the target app to get information about
         * @param targetUserSlug the user slug in the given app to get information
         *                       about
         * @return information describing the given user including the actions
         *         available to the current user for the given user
         */
        @GET("/api-chat/v2/rooms/{chatRoom}/role-info/{userPublicId}/users/{targetAppSlug}/{targetUserSlug}")
        Single<ApiRoleInfo> roleInfo(@Path("chatRoom") String chatRoom,
                                     @Path("userPublicId") String userPublicId,
                                     @Path("targetAppSlug") String targetAppSlug,
                                     @Path("targetUserSlug") String targetUserSlug);

        /**
         * This method returns a single for role information about the given
         * chat room and troll user slug.
         *
         * @param chatRoom the chat room to get information about
         * @param trollUserSlug the user slug in the given app to get information
         *                       about
         * @return information describing the given user including the actions
         *         available to the current user for the given user
         */
        @GET("/api-chat/v2/rooms/{chatRoom}/role-info/{userPublicId}/users/{trollUserSlug}")
        Single<ApiRoleInfo> roleInfo(@Path("chatRoom") String chatRoom,
                                     @Path("userPublicId") String userPublicId,
                                     @Path("trollUserSlug") String trollUserSlug);

    }

    // Maps the manifest index at the head of each action entry to its command.
    private static Map<Integer, RoleInfo.Command> makeCommandMap(ApiRoleInfo roleInfo,
                                                                Manifest roleInfoManifest) {
        Map<Integer, RoleInfo.Command> commands = new HashMap<>();

        // A group missing from the response stays null and is skipped.
        if(roleInfo.mChatActions != null) {
            for(List<Integer> actionsList : roleInfo.mChatActions) {
                createCommands(roleInfoManifest, commands, actionsList);
            }
        }

        if(roleInfo.mUserActions != null) {
            for(List<Integer> actionsList : roleInfo.mUserActions) {
                createCommands(roleInfoManifest, commands, actionsList);
            }
        }

        if(roleInfo.mMessageActions != null) {
            for(List<Integer> actionsList : roleInfo.mMessageActions) {
                createCommands(roleInfoManifest, commands, actionsList);
            }
        }

        return commands;
    }

    private static void createCommands(Manifest roleInfoManifest,
                                       Map<Integer, RoleInfo.Command> commands,
                                       List<Integer> actionsList) {
        // Each entry must be non-empty, and its head must be a valid position in mCommands;
        // otherwise get throws. Only the head is mapped. For [2, 5], key 2 gets the manifest
        // command at position 2, and 5 gets an entry only if it heads some entry itself. A
        // repeated head replaces an equal command.
        if(actionsList.get(0) != null) {
            Manifest.Command command = roleInfoManifest
                    .mCommands.get(actionsList.get(0));
            commands.put(
                    actionsList.get(0),
                    new RoleInfo.Command(command.mTitle, command.mCommand));
        }
    }

    private static void addCommands(List<List<Integer>> list,
                                    Map<Integer, RoleInfo.Command> commandMap,
                                    List<RoleInfo.Command> outList) {
        if(list == null) { return; }

        for(List<Integer> integerList : list) {
            // An entry whose head is null, or whose second element is null, is skipped whole.
            if((integerList.get(0) != null
                    && (integerList.size() == 1 || integerList.get(1) != null))) {
                // Every element is looked up, not only the head, and indexes with no map entry are
                // dropped. For chatActions [[2, 5], [5]], the result is commands 2, 5, 5, so the
                // same command can appear more than once.
                for(Integer i : integerList) {
                    // A null element past the second unboxes here and throws NullPointerException.
                    int commandIndex = i;
                    if(commandMap.get(commandIndex) != null) {
                        outList.add(commandMap.get(commandIndex));
                    }
                }
            }
        }
    }
}
