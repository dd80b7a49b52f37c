// Stand-in for the OWT conference SDK's owt.conference.Participant: not the real SDK.
package owt.conference;

public class Participant {
    public String id;
    public String role;
    public String userId;
}
