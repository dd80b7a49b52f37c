// Stand-in for the conference (media server) client library, which joins nothing here: a participant
// as the conference observer takes it (owt.conference.Participant).
package owt.conference;

public class Participant {
    public String id;
    public String role;
    public String userId;
}
