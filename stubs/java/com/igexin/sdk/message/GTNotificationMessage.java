// Stand-in for the Getui push SDK (com.igexin.sdk.message): a notification message. The app reads no members.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
