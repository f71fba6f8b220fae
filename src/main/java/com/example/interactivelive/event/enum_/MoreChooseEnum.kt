/*
 * Lists the eight more-panel choices; LiveMoreDialog posts each from its own row.
 */
package com.example.interactivelive.event.enum_

enum class MoreChooseEnum{
    SIGN,
    ROLLCALL,
    VOTE,
    FILE,
    MIKE,
    INVITE,
    LOCK,
    SET
}
