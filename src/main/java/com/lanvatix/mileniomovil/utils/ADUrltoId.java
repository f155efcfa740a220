package com.lanvatix.mileniomovil.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Clase ADUrltoId
 */
public class ADUrltoId {

	/**
	 * Genera el ID de la noticia a partir del numero al final de su URL.
	 * @param newsUrl
	 * @return el ID generado o cadena vacia si no se pudo generar
	 */
	public static String genrarIDNoticiaFromUrl(String newsUrl) {

		// This stays empty for null, empty or non-html URLs and whenever any exception is thrown.
		String _idGeneratedFromUrl = "";

		try {

			String[] _stMedIds = { "MIL" };
			HashMap<Integer, String> _stContentTypes = new HashMap<Integer, String>();
			_stContentTypes.put(0, "NWS");
			_stContentTypes.put(18, "FIR");
			_stContentTypes.put(15, "ENT");
			_stContentTypes.put(16, "CHR");
			_stContentTypes.put(14, "RPG");
			_stContentTypes.put(17, "LIV");
			_stContentTypes.put(1, "IMA");
			_stContentTypes.put(2, "AUD");
			_stContentTypes.put(3, "VID");
			_stContentTypes.put(4, "POL");
			_stContentTypes.put(5, "PGL");
			_stContentTypes.put(6, "PLG");
			_stContentTypes.put(7, "POS");
			_stContentTypes.put(8, "FIL");
			_stContentTypes.put(9, "INF");
			_stContentTypes.put(11, "EXT");
			_stContentTypes.put(19, "CRT");
			_stContentTypes.put(13, "DEB");

			if (newsUrl != null && !newsUrl.equals("")) {

				if (newsUrl.contains("html")) {

					// The digits between the last underscore and ".html" become the numeric id.
					// Any non-numeric remainder makes parseLong throw, which is caught below and
					// yields the empty string.
					String s1 = newsUrl.substring(
							newsUrl.lastIndexOf("_") + 1, newsUrl.length())
							.replace(".html", "");
					Log.e("url--->", "--" + s1);

					long _intContentId = Long.parseLong(s1);

					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss.SSSZ");
					Date date = null;
					try {
						date = format.parse("2012-12-31 18:00:00.000-0600");
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					if (date != null) {
						long _loEpochIn = date.getTime();
						// FECHA INICIO : 12/31/2012
						Long stEpoch = _loEpochIn;
						// ID del documento: combina el contador de la nota,
						// el tipo de documento, el medio y el numero de dias
						// desde la fecha de inicio.
						int _stMaxContentsPerDayMedAndType = 9999;
						int _stMaxContentTypes = 20;

						int _counter = (int) (_intContentId
								% _stMaxContentsPerDayMedAndType);
						_intContentId -= _counter;
						// 599940 / 3 is 199980, which equals 9999 * 20. Worked example: id 12345
						// gives counter 2346, nType 1 (IMA), nMed 0 (MIL) and numDays 0.
						int nType = (int) ((_intContentId % (599940 / 3))
								/ _stMaxContentsPerDayMedAndType);
						_intContentId -= nType
								* _stMaxContentsPerDayMedAndType;
						int nMed = (int) ((_intContentId % 599940) / (599940 / 3));
						// Only index 0 exists, so an nMed of 1 or 2 throws and the empty string is
						// returned.
						String medId = _stMedIds[nMed];
						String type = _stContentTypes.get(nType);
						if (type == null) {
							return "";
						}
						int numDays = (int) ((_intContentId
								- nMed
								* _stMaxContentTypes
								* _stMaxContentsPerDayMedAndType) / 599940);
						// The day offset is added in whole seconds to the start epoch.
						// The Calendar reads the result at the same -0600 offset as the start
						// date.
						long contentDates = (stEpoch / 1000 + numDays * 60 * 60 * 24) * 1000;
						Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT-06:00"));
						c.setTimeInMillis(contentDates);
						// The story's day is the one after: added on the calendar, so month and
						// year roll.
						c.add(Calendar.DAY_OF_MONTH, 1);
						int mYear = c.get(Calendar.YEAR); // current year
						int mMonth = c.get(Calendar.MONTH); // current month
						mMonth += 1;
						int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
						_idGeneratedFromUrl = medId
								+ type
								+ mYear
								+ String.format("%02d", mMonth)
								+ String.format("%02d", mDay)
								+ "_"
								+ String.format("%04d", _counter);

					}
				}
			}
		} catch (Exception e) {

		}

		return _idGeneratedFromUrl;
	}

}
