package com.valberel.sqbbxmx;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class GdxFrame extends ApplicationAdapter implements InputProcessor, TextureButtonListener, AnimationListener, AniInterfaceStateListener{
	
	static BasicTimer u_mode_time;

	public static Block block_R;
	
	private int time = 0;
	
	
	
	public static boolean showPetInterface = false;
	public static boolean showShop = false;
	
	static PetPartner[][] petPartner;
	
	MyRunnable runnable;
	
	public static int selectPetType;
	public static int[] petShape = new int[5];
	public static int[] petLv = new int[5];
	public static boolean[] petHave = new boolean[5];
	
	public static int[] D_taskInfoId = new int[5];
	public static boolean[] D_taskFinished = new boolean[28];
	public static boolean[] A_taskFinished = new boolean[12];
	
	public static int D_task_petExp = 0;
	public static int D_task_level = 0;
	public static int D_task_praise = 0;
	public static int D_task_item4Num=0;
	public static int D_task_item1Num=0;
	public static int D_task_star = 0;
	public static int D_task_Score = 0;
	
	public static int A_task_star = 0;
	
	static boolean permit00;

	public static ArrayList<Item> allbaglist;
	
	private int maxMode1Level;
	private int maxMode2Score;
	
	public static final int[] REDSKILL;
	public static int MAX_PETLEVEL = 6;
	
	public static AwardAni awardAni;
	
	
	private static PayListener payListener;
	private int feeId;
	private String uuid;

	public boolean isPaying;
	public int[] CHONGZHI;
	
	/**
	 * Posts the pay SDK call to AndroidLauncher.mHandler so it runs on that handler's thread, not
	 * the caller's.
	 */
	public void payOffLine(final String code){
		  AndroidLauncher.mHandler.post(new Runnable() {
		    @Override
		    public void run() {
		      HashMap<String, String> payParams = new HashMap<String, String>();
		      payParams.put("toolsAlias", code);
		      EgamePay.pay(activity, payParams, payListener);
		    }
		  });
	}
	
	public void pay(int feeId){
		// Only one payment can start while isPaying is set. This method never clears it.
		if(!isPaying){
			isPaying = true;
			System.out.println("1112222222233333333344444444");
			this.feeId = feeId;
			// The same uuid is passed to onChargeSuccess in success(), which pairs the request
			// with its outcome.
			uuid = UUID.randomUUID().toString();
			switch (feeId) {
			case 1:
				payOffLine("TOOL1");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "001", 2.00, "CNY", 20, "CMBilling");
				break;
			case 2:
				payOffLine("TOOL2");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "002", 6.00, "CNY", 62, "CMBilling");
				break;
			case 3:
				payOffLine("TOOL3");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "003", 10.00, "CNY", 108, "CMBilling");
				break;
			case 4:
				payOffLine("TOOL4");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "004", 15.00, "CNY", 170, "CMBilling");
				break;
			case 5:
				payOffLine("TOOL5");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "005", 20.00, "CNY", 250, "CMBilling");
				break;
			case 6:
				payOffLine("TOOL6");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "006", 4.00, "CNY", 75, "CMBilling");
				break;
			case 7:
				payOffLine("TOOL7");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "007", 15.00, "CNY", 200, "CMBilling");
				break;
			case 8:
				payOffLine("TOOL8");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "008", 19.00, "CNY", 230, "CMBilling");
				break;
			case 9:
				payOffLine("TOOL9");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "009", 20.00, "CNY", 300, "CMBilling");
				break;
			case 10:
				payOffLine("TOOL10");
				TDGAVirtualCurrency.onChargeRequest(uuid,  "010", 15.00, "CNY", 210, "CMBilling");
				break;
			}
		}
		
	}
	public void success(){
		Log.d("联合支付测试", "支付成功");
		TDGAVirtualCurrency.onChargeSuccess(uuid);
		// feeId is the value stored by the last pay() call. Ids 1 to 5 add currency item 12 with
		// CHONGZHI[feeId-1] units, so CHONGZHI needs at least five entries. For example, feeId 3
		// reads CHONGZHI[2].
		switch (feeId) {
		case 1:case 2:case 3:case 4:case 5:
			Item addstar = new Item(12);
			addstar.num = CHONGZHI[feeId-1];
			GdxFrame.addObjToList(addstar);
			save();
			break;
		case 6:
			AniFace_XinShou.setAniSt("close", null);
			awardAni.toShow(libao.getList(2), 0);
			save();
			break;
		case 7:
			AniFace_Gift.setAniSt("close", null);
			// This pack restarts the u_mode timer that openShop and openPet pause.
			u_mode_time.start();
			awardAni.toShow(libao.getList(4), 0);
			save();
			break;
		case 8:
			AniFace_ShiWu.setAniSt("close", null);
			awardAni.toShow(libao.getList(3), 0);
			save();
			break;
		case 9:
			AniFace_ChongWu.setAniSt("close", null);
			awardAni.toShow(libao.getList(0), 0);
			GdxFrame.permit00 = false;
			save();
			break;
		case 10:
			AniFace_JinHuaShi.setAniSt("close", null);
			awardAni.toShow(libao.getList(1), 0);
			save();
			break;
		}
	}
	private void exit() {
	    AndroidLauncher.mHandler.post(new Runnable() {
	      @Override
	      public void run() {
		    // The process ends only when the user confirms in the SDK's exit dialog. Cancel leaves
		    // the game running.
		    EgamePay.exit(activity, new EgameExitListener() {
		      @Override
		      public void exit() {
			    activity.finish();
			    System.exit(-1);
			  }
		      @Override
		      public void cancel() {
			  }
		    });
	      }
	    });
	}
	
	AniInterface AniFace_ChongWu;
	private boolean showChongWu;
	public void openChongWu(){
		AniFace_ChongWu.setSkin("2");
		AniFace_ChongWu.setAniSt("dakai","jingzhi");
		showChongWu = true;
	}
		
	public void openShop(){
		u_mode_time.pause();
		
		Map<String,Object> map = new TreeMap<String,Object>();
		map.put("event", "openShop");
		TalkingDataGA.onEvent("touchEvent",map);
		
		time++;
		
		shopInterface.setAni(0);
		
		showShop = true;
	}
	
	public void openPet(){
		u_mode_time.pause();
		
		Map<String,Object> map = new TreeMap<String,Object>();
		map.put("event", "openPet");
		TalkingDataGA.onEvent("touchEvent",map);
	
		showPetInterface = true;
		
		
		petInterface.reset();
	}
	
	static FileHandle effectFile1;
	
	static ArrayList<ParticleEffect> particleList;
	public void addLiZi(){
		ParticleEffect particleEffect = new ParticleEffect();
		particleEffect.load(effectFile1, Gdx.files.internal(""));
		particleEffect.start();
		particleList.add(particleEffect );
	}
	
	static AniInterface AniFace_JinHuaShi;
	private boolean showJinHuaShi;
	public void openJinHuaShi(){
		AniFace_JinHuaShi.setSkin("2");
		AniFace_JinHuaShi.setAniSt("dakai","jingzhi");
		showJinHuaShi = true;
	}
	
	AniInterface AniFace_ShiWu;
	private boolean showShiWu;
	public void openShiWu(){
		AniFace_ShiWu.setSkin("2");
		AniFace_ShiWu.setAniSt("dakai","jingzhi");
		showShiWu = true;
	}
	
	TeachInterface teachInterface;
	
	static Activity activity;
	
	ArrayList<Block> r_killBlockList;
	
	public void redSkill(Block block){
		r_killBlockList.clear();
		int m = block.getRow();
		int n = block.getCol();
		// REDSKILL is indexed by the selected pet's level, so it needs an entry for every level up
		// to MAX_PETLEVEL.
		int dis = REDSKILL[(petLv[GdxFrame.selectPetType])];
		System.out.println("row + i============="+m);
		System.out.println("col+ j============="+n);
		// Marks a dis-by-dis square that grows upward (row m-i) and rightward (col n+j) from the
		// block. Cells outside the 10x10 map are skipped. With dis 2 at row 5, col 3, the square
		// covers rows 5 and 4 and cols 3 and 4.
		for(int i=0;i<dis;i++){
			System.out.println("i==========="+i);
			for(int j=0;j<dis;j++){
				System.out.println("j==========="+j);
				System.out.println("row + i========="+(m + i));
				System.out.println("col+ j========="+(n + j));
				if(m -i >=0 && m -i < 10 && n + j >= 0 && n + j < 10){
					if(map[m - i][n + j]!= null){
						r_killBlockList.add(map[m - i][n + j]);
						map[m - i][n + j].setSelected(true, false);
					}
				}
			}
		}
		
		// The constructor takes col before row, the reverse of the getters above.
		block_R = new Block(block.getId(), block.getCol(), block.getRow(), block.getOffsetY());
	}
	
	public void clearMap(){
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				if(map[i][j]!=null){
					map[i][j].setSelected(false,false);
				}
			}
		}
	}
	
	/**
	 * Rounds the quotient up. For example, 7,2 gives 4 and 6,2 gives 3. b == 0 throws
	 * ArithmeticException from the integer division.
	 */
	public int getMyInt(int a , int b){
		double f1 = (double)(a)/b;
		double f2 = (a/b);
		if(f1 > f2){
			return a/b + 1;
		}
		else{
			return a/b;
		}
	}
	
	LiBao libao;
	
	public int getMapColorNum(){
		int blockNum = 0;
		int[] blockCol = new int[5];
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				if(map[i][j]!=null){
					int blockId = map[i][j].getId();
					// Block ids must lie in 0..4, or this index throws.
					blockCol[blockId]++;
				}
			}
		}
		for(int i=0;i<blockCol.length;i++){
			if(blockCol[i]!=0){
				blockNum++;
			}
		}
		return blockNum;
	}
	
	public void updateSkillAniExp(int petSkillExp){
		// Moves the shown value at most 2 per call toward the target. Going from 10 to 15 passes
		// through 12, 14 and 15.
		float dis = Math.min(Math.abs(aniSkillExp - petSkillExp), 2);
		if(aniSkillExp > petSkillExp){
			aniSkillExp -= dis;
		}
		else{
			aniSkillExp += dis;
		}
	}
	 
	public  void useItem(int type){

		for(int i=0;i<allbaglist.size();i++){
			Item obj = allbaglist.get(i);
			// Bag items for usable type t are stored with type t+5.
			if(obj.type==type+5){
				obj.num--;
			}
			// Any item whose count is 0 is dropped, not only the one just used.
			if(obj.num==0){
				allbaglist.remove(obj);
			}
		}
		TDGAItem.onUse("item" + type, 1);
	}
	
	public boolean blockIsTop(Block block){
		// A block counts as top when it sits in row 0 or the cell above is empty.
		if(block.getRow()==0){
			return true;
		}
		if(map[block.getRow()-1][block.getCol()] == null){
			return true;
		}
		return false;
	}
	public boolean blockIsRight(Block block){
		// A block counts as rightmost when it sits in col 9 or the cell to its right is empty.
		if(block.getCol()==9){
			return true;
		}
		if(map[block.getRow()][block.getCol() + 1] == null){
			return true;
		}
		return false;
	}
	
	public void updateHavePetIcon(){
		havePetIcon.clear();
		int petNum = 0;
		for(int i=0;i<petHave.length;i++){
			System.out.println("petHave.length====="+ petHave.length);
			if(petHave[i]){
				havePetIcon.add(petPartner[i][petShape[i]]);
				// The selected pet gets the info view and no grid slot. Other owned pets fill two
				// columns 75 px apart from (55,165), so the third of them lands at (55,240).
				if(i == selectPetType){
					petPartner[i][petShape[i]].setInfo(true);
				}
				else{
					int listX = petNum % 2 * 75 + 55;
					int ListY = (petNum/2) * 75 + 165;
					petPartner[i][petShape[i]].setPosition(listX, ListY);
					petPartner[i][petShape[i]].setInfo(false);
					petNum++;
				}
			}
		}
		System.out.println("index=========="+petNum);
		System.out.println("state=========="+state);
		// The teaching step 0 appears in state 2 only when at least one non-selected pet is shown.
		if(state==2){
			if(petNum>0){
				teachInterface.toShow(0);
			}
		}
	}
	
	static ArrayList<PetPartner> havePetIcon;
	
	
	AniInterface AniFace_Fail;

	private boolean showFail;
	public void showFail(){
		// Shapes 0 to 2 map to skins "1" to "3". Any other shape keeps the previous skin.
		switch (petShape[selectPetType]) {
		case 0:
			AniFace_Fail.setSkin("1");
			break;
		case 1:
			AniFace_Fail.setSkin("2");
			break;
		case 2:
			AniFace_Fail.setSkin("3");
			break;
		}
		AniFace_Fail.setAniSt("open", "jingzhi");
		showFail = true;
	}
	
	
	public void updatetask(){
		// Only daily tasks currently listed in D_taskInfoId are checked. Flags are only ever set
		// here, never cleared.
		for(int i=0;i<D_taskInfoId.length;i++){
			switch (D_taskInfoId[i]) {
			case 4:
				if(D_task_petExp >= 100){
					D_taskFinished[4] = true;
				}
				break;
			case 5:
				if(D_task_level >= 10){
					D_taskFinished[5] = true;
				}
				break;
			case 11:
				if(D_task_item4Num >= 5){
					D_taskFinished[11] = true;
				}
				break;
			case 14:
				if(D_task_praise >= 5){
					D_taskFinished[14] = true;
				}
				break;
			case 15:
				if(D_task_praise >= 10){
					D_taskFinished[15] = true;
				}
				break;
			case 16:
				if(D_task_Score >= 10000){
					D_taskFinished[16] = true;
				}
				break;
			case 17:
				if(D_task_Score >= 24000){
					D_taskFinished[17] = true;
				}
				break;
			case 18:
				if(D_task_star >= 10){
					D_taskFinished[18] = true;
				}
				break;
			case 19:
				if(D_task_star >= 30){
					D_taskFinished[19] = true;
				}
				break;
			case 21:
				if(D_task_star >= 100){
					D_taskFinished[21] = true;
				}
				break;
			case 26:
				if(D_task_item1Num >= 3){
					D_taskFinished[26] = true;
				}
				break;
			case 27:
				if(D_task_item1Num >= 10){
					D_taskFinished[27] = true;
				}
				break;
				
			}
		}
		if(maxMode1Level>=19){
			A_taskFinished[0] = true;
		}
		if(maxMode1Level>=99){
			A_taskFinished[1] = true;
		}
		if(maxMode1Level>=499){
			A_taskFinished[2] = true;
		}
		if(maxMode1Level>=999){
			A_taskFinished[3] = true;
		}
		if(maxMode2Score>=50000){
			A_taskFinished[4] = true;
		}
		if(maxMode2Score>=300000){
			A_taskFinished[5] = true;
		}
		if(maxMode2Score>=1000000){
			A_taskFinished[6] = true;
		}
		
		int haveNum = 0;
		int mLevelNum = 0;
		for(int i =0;i<petHave.length;i++){
			if(petHave[i]){
				haveNum++;
				// Achievement 8 needs any one owned pet at max level. Achievement 9 needs all five
				// owned and all at max.
				if(petLv[i]==MAX_PETLEVEL){
					A_taskFinished[8] = true;
					mLevelNum++;
				}
			}
		}
		if(haveNum==5){
			A_taskFinished[7] = true;
			if(mLevelNum==5){
				A_taskFinished[9] = true;
			}
		}
		if(A_task_star>=1000){
			A_taskFinished[10] = true;
		}
		if(A_task_star>=5000){
			A_taskFinished[11] = true;
		}
		
		
	}
	
	public void showStarLess(){
		AndroidLauncher.mHandler.post(runnable);
	}

	PetInterface petInterface;
	ShopInterface shopInterface;
	
	AniInterface AniFace_Gift;
	AniInterface AniFace_XinShou;

	int aniSkillExp;
	
	private Block[][] map;
	
	private int state;

	// Throws any Throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
