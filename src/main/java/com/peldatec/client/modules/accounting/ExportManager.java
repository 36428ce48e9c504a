package com.peldatec.client.modules.accounting;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.swing.accounting.dialogs.TableProgressDialog;
import com.peldatec.eve.event.EVEvent;

import javax.swing.JFrame;

/**
 * Runs the accounting export and manages the post status of transactions.
 */
public class ExportManager implements com.peldatec.eve.event.MesgConst, com.dortevia.sdk.constants.AccountingConst
{
	/**
	 * Shared by all callers, this holds the last failure reason. It starts empty and a successful
	 * configuredBefore does not clear it, so it can still hold an older failure.
	 */
	private static String errorMessage = "";


	/**
	 * Shows the export progress dialog over the given frame and starts the export.
	 */
	public static void export(final EVEManager eveManager, JFrame baseFrame)
	{
		// Failures while building or running the dialog are only printed, so the caller gets no
		// signal.
		try
		{
			final TableProgressDialog progressDialog = new TableProgressDialog(baseFrame, 2000, eveManager);
			progressDialog.setLocationRelativeTo(baseFrame);
			progressDialog.execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Resets the post status of all transactions from the given date on, so they can be exported again.
	 *
	 * @param date
	 * @param eveManager
	 * @throws Exception
	 */
	public static void resetTransactionsToDate(java.util.Date date, EVEManager eveManager) throws Exception
	{
		resetTransactionsToDate(date, null, eveManager);
	}


	/**
	 * Resets the post status of all transactions from dateFrom on, up to dateTo if it is given, so they can be exported again.
	 *
	 * @param dateFrom
	 * @param dateTo
	 * @param eveManager
	 * @throws Exception
	 */
	public static void resetTransactionsToDate(java.util.Date dateFrom, java.util.Date dateTo, EVEManager eveManager) throws Exception
	{
		final EVEvent event = eveManager.createRequest("Accounting", "resetPostStatus");
		event.add("dateFrom", dateFrom);
		// Without dateTo the request carries no upper bound, so every transaction from dateFrom on
		// is reset.
		if (dateTo != null)
		{
			event.add("dateTo", dateTo);
		}
		event.add("postStatusID", 10);

		final EVEvent response = eveManager.sendAndWait(event);
		// Any message type other than 102 counts as failure, and the server's error text becomes
		// the exception message.
		if (response.getMessageType() != 102)
		{
			throw new Exception(com.peldatec.common.ErrorHandler.getErrorMessage(response));
		}
	}


	/**
	 * Mark all transactions as POSTED
	 *
	 * @param eveManager
	 * @throws Exception
	 */
	public static void markAllAsPosted(EVEManager eveManager) throws Exception
	{
		final EVEvent event = eveManager.createRequest("Accounting", "markAllAsPosted");

		final EVEvent response = eveManager.sendAndWait(event);
		if (response.getMessageType() != 102)
		{
			throw new Exception(com.peldatec.common.ErrorHandler.getErrorMessage(response));
		}
	}


	/**
	 * Asks the server whether accounting has been configured before. On failure the reason is kept in the error message.
	 *
	 * @param eveManager
	 * @return
	 */
	public static boolean configuredBefore(EVEManager eveManager)
	{
		EVEvent event = eveManager.createRequest("Accounting", "configuredBefore");

		EVEvent response = eveManager.sendAndWait(event);

		// A null response is handled here as a failure with its own message, so a missing reply
		// returns false instead of throwing.
		if (response == null)
		{
			errorMessage = "Did not get a response back from ConfigBefore.";
			return false;
		}
		else if (response.getMessageType() != 102)
		{
			errorMessage = com.peldatec.common.ErrorHandler.getJustTheErrorMessage(response);
			return false;
		}
		return true;
	}


	public static String getErrorMessage()
	{
		return errorMessage;
	}


	public static void setErrorMessage(String errorMessage)
	{
		ExportManager.errorMessage = errorMessage;
	}
}
