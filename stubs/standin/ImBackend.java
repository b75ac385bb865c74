/*
 * Stand-in part: stands in for the real backend's commands to the IM service (Tencent IM's server
 * API). StandInServer calls it through StandInServer.im; the IM stand-in implements it.
 */
package standin;

public interface ImBackend {

    /**
     * A live was opened: groupId is the live's streamId, ownerUserId the anchor's IM user id
     * (the appUserId).
     */
    void groupCreated(String groupId, String ownerUserId);

    /**
     * role 300 when the anchor sets a house manager, 200 when the manager is removed; userId is
     * the appUserId.
     */
    void setRole(String groupId, String userId, int role);

    /**
     * The live was closed.
     */
    void groupDismissed(String groupId);
}
