/*
 * Grants gift pack rewards by appending Items to addlist, which create must initialise first and
 * which keeps growing across getList calls until create runs again. Each pack id indexes
 * GdxFrame.libaoPermit; every case except CHAOZHI adds items only while that flag is set, and each
 * case clears the flag when it grants.
 */
package com.valberel.sqbbxmx;

import java.util.ArrayList;

public class LiBao  {
	public static final int CHONGWU = 0;
	public static final int JINHUASHI = 1;
	public static final int XINSHOU = 2;
	public static final int SHIWU = 3;
	public static final int CHAOZHI = 4;
	public static final int JINHUASHI2 = 5;
	ArrayList<Item> addlist;
	int addstar = 0;
	public void create(){
		addlist = new ArrayList<Item>();
	}
	public ArrayList<Item> getList(int type){
		// Read before the switch, so an id outside the permit array throws, while an unmatched id
		// inside it returns the list unchanged.
		boolean permit = GdxFrame.libaoPermit[type];
		Item item;
		switch(type){
		case CHONGWU:
			if(permit){
				// Besides the food, this pack marks pet 3 as owned and refreshes its card, then
				// adds 20 of food type 3 at state 2.
				GdxFrame.petHave[3] = true;
				PetInterface.cards[3].setInfo(3);
				item = new Item(3,2);
				item.num = 20;
				addlist.add(item);
				GdxFrame.libaoPermit[type] = false;
			}
			break;
		case JINHUASHI:
			if(permit){
				item = new Item(5);
				item.num = 4;
				addlist.add(item);
				GdxFrame.libaoPermit[type] = false;
			}
			break;
		case JINHUASHI2:
			if(permit){
				item = new Item(5);
				item.num = 1;
				addlist.add(item);
				GdxFrame.libaoPermit[type] = false;
			}
			break;
		case XINSHOU:
			if(permit){
				for(int i = 0;i<5;i++){
					// Skips food type 1, so the pack adds types 0, 2, 3 and 4 at state 1 plus 20
					// diamonds, five entries in all.
					if(i!=1){
						item = new Item(i,1);
						item.num = 1;
						System.out.println("item==="+item.type);
						addlist.add(item);
					}
				}
				System.out.println("addlist==="+addlist.size());
				item = new Item(Item.TYPE_STAR);
				item.num = 20;
				addlist.add(item);
				GdxFrame.libaoPermit[type] = false;
			}
			break;
		case SHIWU:
			if(permit){
				// All five foods at state 2, four of each, plus 30 diamonds: six entries.
				for(int i = 0;i<5;i++){
					item = new Item(i,2);
					item.num = 4;
					addlist.add(item);
				}
				item = new Item(Item.TYPE_STAR);
				item.num = 30;
				addlist.add(item);
				GdxFrame.libaoPermit[type] = false;
				System.out.println("addlist==="+addlist.size());
			}
			break;
		case CHAOZHI:
			for(int i  = 5;i<7;i++){
				item = new Item(i);
				item.num = 1;
				addlist.add(item);
			}
			item = new Item(Item.TYPE_STAR);
			item.num = 100;
			addlist.add(item);
			GdxFrame.libaoPermit[type] = false;
			break;
		}
		return addlist;
	}
}
