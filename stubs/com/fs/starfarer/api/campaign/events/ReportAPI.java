/*
 * Stand-in for the game API's event report type.
 */
package com.fs.starfarer.api.campaign.events;

public interface ReportAPI {
}
