/*
 * Declares saving a terminal data point and looking one up from a sample TerminalDataPoint.
 */
package com.ai.bss.terminal.command.service;

import com.ai.bss.terminal.command.model.TerminalDataPoint;

public interface TerminalDataPointService {
	void saveTerminalDataPoint(TerminalDataPoint terminalDataPoint);
	TerminalDataPoint findTerminalDataPoint(TerminalDataPoint terminalDataPoint);
}
