package app.datecache;

import c.d.a.b.a_2;

import cn.dalvotro.business.parser.DateRange;

import java.util.List;

/**
 * loadFromCache passes its getType() when parsing the cached date list.
 */
class DatesTypeToken extends a_2<List<DateRange>> {
	final DatesManager owner;

	DatesTypeToken(DatesManager owner) {
		this.owner = owner;
	}
}
