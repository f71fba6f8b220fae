// Stand-in for the Getui push SDK (com.igexin.sdk.message): a pass-through message. The app reads no members.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
