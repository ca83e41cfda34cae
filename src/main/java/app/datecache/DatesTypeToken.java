/*
 * Gson TypeToken subclass that fixes the generic type List<DateRange> for parsing DatesManager's
 * cached JSON.
 */
package app.datecache;

import com.google.gson.reflect.TypeToken;

import cn.dalvotro.business.parser.DateRange;

import java.util.List;

class DatesTypeToken extends TypeToken<List<DateRange>> {
	final DatesManager owner;

	DatesTypeToken(DatesManager owner) {
		this.owner = owner;
	}
}
