// Stand-in for the Getui push SDK (com.igexin.sdk.message): result of a command. The app reads no members.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
