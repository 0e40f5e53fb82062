/*
 * Queries the contacts provider for every phone entry and turns each row that has a number into a
 * UserDto holding the display name and a normalized number.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录：每个号码一个UserDto（nickName为联系人名字，loginName为去掉空格、横线和+86的手机号）
 */
public class PhoneBookDao {

	public static List<UserDto> getPhoneContacts(Context context) {
		List<UserDto> contacts = new ArrayList<UserDto>();
		// Only the display name (column 0) and the number (column 1) are projected, with no filter
		// or sort order, so a contact with several numbers yields several entries.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		// A null cursor gives an empty list instead of an exception.
		if (cursor == null) {
			return contacts;
		}
		while (cursor.moveToNext()) {
			String number = cursor.getString(1);
			if (number == null) {
				continue;
			}
			// Example: "+86 1-23 4" becomes "+861234" and then "1234". Only a leading +86 is
			// stripped; other country prefixes stay.
			number = number.replace(" ", "").replace("-", "");
			if (number.startsWith("+86")) {
				number = number.substring(3);
			}
			UserDto userDto = new UserDto();
			userDto.setNickName(cursor.getString(0));
			userDto.setLoginName(number);
			contacts.add(userDto);
		}
		cursor.close();
		return contacts;
	}
}
