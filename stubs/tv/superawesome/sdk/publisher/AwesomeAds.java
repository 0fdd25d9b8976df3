// Stand-in for SuperAwesome (not served as a jar): a type the adapters name only as a class literal.
package tv.superawesome.sdk.publisher;

public class AwesomeAds {
}
