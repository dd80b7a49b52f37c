// Stand-in for the conference (media server) client library, which joins nothing here: a subscription
// as the subscribe callback takes it (owt.conference.Subscription), stored by OWTHelper as a pa.
package owt.conference;

public class Subscription extends pa {
}
