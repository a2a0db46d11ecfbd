/*
 * A face picker panel: the constructors inflate the view_face layout into this RelativeLayout, add
 * a category button to the selector group and attach the pager and selector listeners. The static
 * code and file-name tables are paired by index, both by initFaceMap into the shared faceMap
 * lookup and by loadFaces into FaceItem objects for the default set. loadFaces splits those items
 * into pages of pageSize, then creates one FacePageView and one indicator dot per page and fills
 * the first page. setVisibility selects the first category while no pages exist. faceMap stays
 * null until initFaceMap has run.
 */
package com.quavalia.bydfans.xmpp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.xmpp.model.FaceItem;
import com.quavalia.bydfans.xmpp.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情控件
 */
public class BBSFaceView extends RelativeLayout {

	ViewPager viewPager;
	RadioGroup indicatorGroup;
	private RadioGroup selectGroup;
	
	private ViewPagerAdapter pagerAdapter;
	private Context context;
	private View rootView;
	
	/**
	 * Stays -1 until loadFaces computes it from the item count; it is not reset when the item list
	 * is empty.
	 */
	private int pageCount = -1;
	
	/**
	 * Starts at 28, but loadFaces sets it to 20 while building items, so the page math there uses
	 * 20.
	 */
	int pageSize = 28;
	/**
	 * Both listeners are handed to each FacePageView when loadFaces creates it, so they must be
	 * set before loadFaces; reassigning them later does not reach pages that already exist.
	 */
	private FacePageView.FaceClickListener pageListener;
	private View.OnClickListener clickListener;
	/**
	 * Static and shared by every instance; maps each text code to its file name with ".gif"
	 * appended, and is null until initFaceMap runs.
	 */
	public static HashMap<String, Object> faceMap;
	
	/**
	 * One FacePageView per page, in page order; null until loadFaces builds pages, which
	 * setVisibility tests.
	 */
	ArrayList<View> pageViews;
	
	/**
	 * Rebuilt on each loadFaces call from the default tables only.
	 */
	ArrayList<FaceItem> faceItems;
	public static String defaultPrefix = "byd";
	public static String defaultName = "default";
	//小吉
	public static String xiaojiName="xiaoji";
	/**
	 * Paired with bydTexts by index: entry i is the file stem for text i.
	 */
	private static String bydCodes[]={"byd000","byd001","byd002","byd003","byd004","byd005","byd006","byd007","byd008","byd009","byd010","byd011","byd012"
		,"byd100","byd101","byd102","byd103","byd104","byd105","byd106","byd107","byd108","byd109","byd110","byd111","byd112","byd113","byd114"
		,"byd115","byd116","byd117","byd118","byd119","byd120","byd121","byd122" };
	private static String bydTexts[]={"{:468_919:}","{:468_913:}","{:468_908:}","{:468_932:}","{:468_936:}","{:468_916:}"
					,"{:468_920:}","{:468_935:}","{:468_924:}","{:468_905:}","{:468_930:}","{:468_914:}"
					,"{:468_902:}","{:468_927:}","{:468_912:}","{:468_910:}","{:468_925:}","{:468_926:}"
					,"{:468_923:}","{:468_909:}","{:468_918:}","{:468_917:}","{:468_904:}","{:468_901:}"
					,"{:468_907:}","{:468_921:}","{:468_933:}","{:468_906:}","{:468_915:}","{:468_911:}"
					,"{:468_931:}","{:468_903:}","{:468_922:}","{:468_934:}","{:468_928:}","{:468_929:}" };
	
	/**
	 * Paired with defaultTexts by index; this is the only set that loadFaces turns into FaceItems.
	 */
	private static String defaultFileNames[]={"default_smile","default_sad","default_biggrin","default_cry","default_huffy","default_shocked"
		,"default_tongue","default_shy","default_titter","default_sweat","default_mad","default_lol"
		,"default_loveliness","default_funk","default_curse","default_dizzy","default_shutup","default_sleepy"
		,"default_hug","default_victory","default_time","default_kiss","default_handshake","default_call" };
	private static String defaultTexts[]={":)",":(",":D",":'(",":@",":o"
					,":P",":$",";P",":L",":Q",":lol"
					,":loveliness:",":funk:",":curse:",":dizzy:",":shutup:",":sleepy:"
					,":hug:",":victory:",":time:",":kiss:",":handshake",":call:" };
	
	
	//小吉表情
	private static String xiaojiFileNames[]={
		"xiaoji_001","xiaoji_002","xiaoji_003","xiaoji_004","xiaoji_005","xiaoji_006","xiaoji_007","xiaoji_008","xiaoji_009","xiaoji_010",
		"xiaoji_011","xiaoji_012","xiaoji_013","xiaoji_014","xiaoji_015","xiaoji_016","xiaoji_017","xiaoji_018","xiaoji_019","xiaoji_020",
		"xiaoji_021","xiaoji_022","xiaoji_023","xiaoji_024","xiaoji_025","xiaoji_026","xiaoji_027","xiaoji_028","xiaoji_029","xiaoji_030",
		"xiaoji_031","xiaoji_032","xiaoji_033","xiaoji_034","xiaoji_035","xiaoji_036","xiaoji_037","xiaoji_038","xiaoji_039","xiaoji_040",
		"xiaoji_041","xiaoji_042","xiaoji_043","xiaoji_044","xiaoji_045","xiaoji_046","xiaoji_047","xiaoji_048","xiaoji_049","xiaoji_050",
		"xiaoji_051","xiaoji_052","xiaoji_053","xiaoji_054","xiaoji_055","xiaoji_056","xiaoji_057","xiaoji_058","xiaoji_059","xiaoji_060",
		"xiaoji_061","xiaoji_062","xiaoji_063","xiaoji_064","xiaoji_065","xiaoji_066","xiaoji_067","xiaoji_068","xiaoji_069","xiaoji_070",
		"xiaoji_071","xiaoji_072","xiaoji_073","xiaoji_074","xiaoji_075","xiaoji_076","xiaoji_077","xiaoji_078","xiaoji_079","xiaoji_080",
		"xiaoji_081","xiaoji_082","xiaoji_083","xiaoji_084","xiaoji_085","xiaoji_086","xiaoji_087","xiaoji_088","xiaoji_089","xiaoji_090",
		"xiaoji_091","xiaoji_092","xiaoji_093","xiaoji_094","xiaoji_095","xiaoji_096","xiaoji_097","xiaoji_098","xiaoji_099","xiaoji_100",
		"xiaoji_101","xiaoji_102","xiaoji_103","xiaoji_104","xiaoji_105","xiaoji_106","xiaoji_107","xiaoji_108","xiaoji_109","xiaoji_110",
		"xiaoji_111","xiaoji_112","xiaoji_113","xiaoji_114","xiaoji_115","xiaoji_116","xiaoji_117","xiaoji_118","xiaoji_119","xiaoji_120",
		"xiaoji_121","xiaoji_122","xiaoji_123","xiaoji_124","xiaoji_125","xiaoji_126","xiaoji_127","xiaoji_128","xiaoji_129","xiaoji_130",
		"xiaoji_131","xiaoji_132","xiaoji_133","xiaoji_134","xiaoji_135","xiaoji_136","xiaoji_137","xiaoji_138","xiaoji_139","xiaoji_140",
		"xiaoji_141","xiaoji_142","xiaoji_143","xiaoji_144","xiaoji_145","xiaoji_146","xiaoji_147","xiaoji_148","xiaoji_149","xiaoji_150",
		"xiaoji_151","xiaoji_152","xiaoji_153","xiaoji_154","xiaoji_155","xiaoji_156","xiaoji_157","xiaoji_158","xiaoji_159","xiaoji_160",
		"xiaoji_161","xiaoji_162","xiaoji_163","xiaoji_164","xiaoji_165","xiaoji_166","xiaoji_167","xiaoji_168","xiaoji_169","xiaoji_170",
		"xiaoji_171","xiaoji_172","xiaoji_173","xiaoji_174","xiaoji_175","xiaoji_176","xiaoji_177","xiaoji_178","xiaoji_179","xiaoji_180",
		"xiaoji_181","xiaoji_182","xiaoji_183","xiaoji_184","xiaoji_185","xiaoji_186","xiaoji_187","xiaoji_188","xiaoji_189","xiaoji_190",
		"xiaoji_191","xiaoji_192","xiaoji_193","xiaoji_194","xiaoji_195","xiaoji_196","xiaoji_197","xiaoji_198","xiaoji_199","xiaoji_200",
		"xiaoji_201","xiaoji_202","xiaoji_203","xiaoji_204","xiaoji_205","xiaoji_206","xiaoji_207","xiaoji_208","xiaoji_209","xiaoji_210",
		"xiaoji_211","xiaoji_212","xiaoji_213","xiaoji_214","xiaoji_215","xiaoji_216","xiaoji_217","xiaoji_218","xiaoji_219","xiaoji_220",
		"xiaoji_221","xiaoji_222","xiaoji_223","xiaoji_224","xiaoji_225","xiaoji_226","xiaoji_227","xiaoji_228","xiaoji_229","xiaoji_230",
		"xiaoji_231","xiaoji_232","xiaoji_233","xiaoji_234","xiaoji_235","xiaoji_236","xiaoji_237","xiaoji_238","xiaoji_239","xiaoji_240",
		"xiaoji_241","xiaoji_242","xiaoji_243","xiaoji_244","xiaoji_245","xiaoji_246","xiaoji_247","xiaoji_248","xiaoji_249","xiaoji_250" };
	
	/**
	 * Paired with xiaojiFileNames by index; if a text appears twice, faceMap keeps the file of its
	 * later position, because HashMap.put replaces the earlier value.
	 */
	private static String xiaojiTexts[]={
		"{:465_769:}",
		"{:465_832:}",
		"{:465_845:}",
		"{:465_721:}",
		"{:465_680:}",
		"{:465_696:}",
		"{:465_841:}",
		"{:465_758:}",
		"{:465_811:}",
		"{:465_815:}",
		"{:465_635:}",
		"{:465_727:}",
		"{:465_833:}",
		"{:465_622:}",
		"{:465_643:}",
		"{:465_787:}",
		"{:465_858:}",
		"{:465_678:}",
		"{:465_701:}",
		"{:465_748:}",
		"{:465_791:}",
		"{:465_859:}",
		"{:465_850:}",
		"{:465_707:}",
		"{:465_672:}",
		"{:465_823:}",
		"{:465_865:}",
		"{:465_803:}",
		"{:465_866:}",
		"{:465_644:}",
		"{:465_792:}",
		"{:465_860:}",
		"{:465_760:}",
		"{:465_808:}",
		"{:465_753:}",
		"{:465_760:}",
		"{:465_632:}",
		"{:465_734:}",
		"{:465_685:}",
		"{:465_830:}",
		"{:465_663:}",
		"{:465_796:}",
		"{:465_654:}",
		"{:465_704:}",
		"{:465_646:}",
		"{:465_784:}",
		"{:465_709:}",
		"{:465_851:}",
		"{:465_630:}",
		"{:465_841:}",
		"{:465_719:}",
		"{:465_652:}",
		"{:465_698:}",
		"{:465_863:}",
		"{:465_687:}",
		"{:465_869:}",
		"{:465_819:}",
		"{:465_633:}",
		"{:465_843:}",
		"{:465_623:}",
		"{:465_731:}",
		"{:465_767:}",
		"{:465_790:}",
		"{:465_688:}",
		"{:465_722:}",
		"{:465_683:}",
		"{:465_676:}",
		"{:465_816:}",
		"{:465_628:}",
		"{:465_854:}",
		"{:465_861:}",
		"{:465_682:}",
		"{:465_777:}",
		"{:465_660:}",
		"{:465_801:}",
		"{:465_822:}",
		"{:465_655:}",
		"{:465_656:}",
		"{:465_855:}",
		"{:465_661:}",
		"{:465_831:}",
		"{:465_712:}",
		"{:465_738:}",
		"{:465_702:}",
		"{:465_710:}",
		"{:465_835:}",
		"{:465_857:}",
		"{:465_737:}",
		"{:465_799:}",
		"{:465_805:}",
		"{:465_739:}",
		"{:465_648:}",
		"{:465_729:}",
		"{:465_856:}",
		"{:465_812:}",
		"{:465_817:}",
		"{:465_664:}",
		"{:465_746:}",
		"{:465_621:}",
		"{:465_708:}",
		"{:465_714:}",
		"{:465_770:}",
		"{:465_828:}",
		"{:465_669:}",
		"{:465_684:}",
		"{:465_827:}",
		"{:465_786:}",
		"{:465_639:}",
		"{:465_807:}",
		"{:465_713:}",
		"{:465_627:}",
		"{:465_642:}",
		"{:465_757:}",
		"{:465_842:}",
		"{:465_765:}",
		"{:465_824:}",
		"{:465_804:}",
		"{:465_747:}",
		"{:465_668:}",
		"{:465_651:}",
		"{:465_754:}",
		"{:465_631:}",
		"{:465_834:}",
		"{:465_826:}",
		"{:465_624:}",
		"{:465_772:}",
		"{:465_736:}",
		"{:465_743:}",
		"{:465_779:}",
		"{:465_836:}",
		"{:465_716:}",
		"{:465_837:}",
		"{:465_756:}",
		"{:465_636:}",
		"{:465_793:}",
		"{:465_726:}",
		"{:465_810:}",
		"{:465_867:}",
		"{:465_640:}",
		"{:465_839:}",
		"{:465_658:}",
		"{:465_679:}",
		"{:465_762:}",
		"{:465_670:}",
		"{:465_626:}",
		"{:465_693:}",
		"{:465_733:}",
		"{:465_809:}",
		"{:465_742:}",
		"{:465_700:}",
		"{:465_802:}",
		"{:465_783:}",
		"{:465_840:}",
		"{:465_761:}",
		"{:465_666:}",
		"{:465_677:}",
		"{:465_730:}",
		"{:465_744:}",
		"{:465_849:}",
		"{:465_681:}",
		"{:465_718:}",
		"{:465_847:}",
		"{:465_797:}",
		"{:465_806:}",
		"{:465_868:}",
		"{:465_844:}",
		"{:465_649:}",
		"{:465_711:}",
		"{:465_755:}",
		"{:465_694:}",
		"{:465_813:}",
		"{:465_629:}",
		"{:465_725:}",
		"{:465_634:}",
		"{:465_825:}",
		"{:465_829:}",
		"{:465_705:}",
		"{:465_662:}",
		"{:465_852:}",
		"{:465_735:}",
		"{:465_795:}",
		"{:465_782:}",
		"{:465_776:}",
		"{:465_647:}",
		"{:465_703:}",
		"{:465_778:}",
		"{:465_650:}",
		"{:465_697:}",
		"{:465_794:}",
		"{:465_625:}",
		"{:465_691:}",
		"{:465_732:}",
		"{:465_788:}",
		"{:465_728:}",
		"{:465_745:}",
		"{:465_692:}",
		"{:465_766:}",
		"{:465_773:}",
		"{:465_768:}",
		"{:465_864:}",
		"{:465_862:}",
		"{:465_723:}",
		"{:465_774:}",
		"{:465_659:}",
		"{:465_673:}",
		"{:465_690:}",
		"{:465_848:}",
		"{:465_814:}",
		"{:465_695:}",
		"{:465_724:}",
		"{:465_749:}",
		"{:465_759:}",
		"{:465_717:}",
		"{:465_686:}",
		"{:465_720:}",
		"{:465_821:}",
		"{:465_785:}",
		"{:465_820:}",
		"{:465_780:}",
		"{:465_667:}",
		"{:465_645:}",
		"{:465_800:}",
		"{:465_741:}",
		"{:465_699:}",
		"{:465_689:}",
		"{:465_838:}",
		"{:465_775:}",
		"{:465_751:}",
		"{:465_706:}",
		"{:465_798:}",
		"{:465_675:}",
		"{:465_846:}",
		"{:465_752:}",
		"{:465_771:}",
		"{:465_657:}",
		"{:465_740:}",
		"{:465_774:}",
		"{:465_665:}",
		"{:465_870:}",
		"{:465_853:}",
		"{:465_671:}",
		"{:465_781:}",
		"{:465_818:}",
		"{:465_763:}",
		"{:465_638:}",
		"{:465_653:}",
		"{:465_789:}",
		"{:465_637:}",
		"{:465_764:}",
		"{:465_715:}" };
	
	
	/**
	 * Every constructor ends in initView, so each creation path builds the same child views.
	 */
	public BBSFaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public BBSFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public BBSFaceView(Context context) {
		super(context);
		this.initView(context);
	}

	/**
	 * 控件初始化
	 */
	private void initView(Context context) {
		// Kept for loadFaces, which creates RadioButtons and pages with it.
		this.context = context;
		// Inflated without a parent and then added explicitly, so the layout's root becomes this
		// view's only child.
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.view_face, null);
		this.addView(rootView);
		viewPager = (ViewPager) rootView
				.findViewById(R.id.view_face_viewpager);
		// Searched from this view rather than rootView; this works only because rootView was added
		// just above.
		indicatorGroup = (RadioGroup) findViewById(R.id.view_face_radiogroup);
		selectGroup = (RadioGroup) findViewById(R.id.view_face_select);

		// With typeNone equal to 0 the loop runs once and adds one button drawn with iconIds[0];
		// the bound must stay below iconIds.length.
		for (int i = 0; i <= typeNone; i++) {
			RadioButton rb = (RadioButton) View.inflate(context,
					R.layout.view_radiobutton_face_smile, null);
			Drawable drawable = this.getResources().getDrawable(iconIds[i]);
			// setCompoundDrawables draws a drawable at its own bounds, so without setBounds the
			// icon would have zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			rb.setCompoundDrawables(null, drawable, null, null);
			// The button id equals the category index; setVisibility relies on this when it checks
			// id 0.
			rb.setId(i);
			selectGroup.addView(rb);
		}
		// Both listener objects receive this view, so they can reach its pager and groups.
		this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
		this.selectGroup.setOnCheckedChangeListener(new CheckedChangeListener(
				this));
	}

	/**
	 * These are instance initializers, which run before any constructor body, so initView can read
	 * them even though they are declared after it.
	 */
	private final int typeNormal = 1;
	private final int typeNone = 0;
	private final int typeAdd = 2;

	/**
	 * Indexed by category button id in initView.
	 */
	private int[] iconIds = { R.drawable.icon_smile_1,
			R.drawable.icon_smile_add };

	/**
	 * Holds the items shown on the first page; it is reused across loads, so each refill clears it
	 * first.
	 */
	ArrayList<FaceItem> recentItems = new ArrayList<FaceItem>();

	/**
	 * Builds a fresh map on each call from three tables in order: byd, then default, then xiaoji.
	 * A text already present is overwritten by a later entry. Each loop runs over the texts array
	 * and reads the names array at the same index, so a names array shorter than its texts array
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	public static void initFaceMap(){
		faceMap=new HashMap<String, Object>();
		for(int i=0;i<bydTexts.length;i++){
			faceMap.put(bydTexts[i], bydCodes[i]+".gif");
		}
		for(int i=0;i<defaultTexts.length;i++){
			faceMap.put(defaultTexts[i], defaultFileNames[i]+".gif");
		}
		for(int i=0;i<xiaojiTexts.length;i++){
			faceMap.put(xiaojiTexts[i], xiaojiFileNames[i]+".gif");
		}
	}
	/**
	 * 加载表情
	 */
	public final void loadFaces() {
		// Only default faces feed the panel. pageSize is assigned inside the loop, so it changes
		// to 20 only when defaultTexts has entries.
		faceItems = new ArrayList<FaceItem>();
		faceItems.clear();
		for(int i=0;i<defaultTexts.length;i++){
			FaceItem item=new FaceItem();
			item.setCategory(defaultName);
			item.setCode(defaultTexts[i]);
			item.setFileName(defaultFileNames[i]+".gif");
			faceItems.add(item);
			pageSize=20;
		}
		LogUtil.debug("list size =>" + faceItems.size());
		//读取数据
		if (faceItems.size() > 0) {
			// 获取表情并显示
			if (faceItems.size() % pageSize == 0) {
				// Ceiling division: with 24 default items and pageSize 20, 24 % 20 = 4, so the
				// else branch gives 24 / 20 + 1 = 2 pages. Exactly 40 items would take this branch
				// and give 40 / 20 = 2.
				pageCount = faceItems.size() / pageSize;
			} else {
				pageCount = faceItems.size() / pageSize + 1;
			}
			// Old dots are removed first so that repeated loads don't add more indicators;
			// pageViews is replaced, not cleared.
			this.indicatorGroup.removeAllViews();
			pageViews = new ArrayList<View>();
			for (int i = 0; i < pageCount; i++) {
				RadioButton button = new RadioButton(context);
				button.setId(i);
				button.setButtonDrawable(R.drawable.radio_dot_selector);
				// Disabled dots only show the position and can't be tapped. The sizes are raw
				// pixels: 10 by 10, with a 10-pixel left margin.
				button.setEnabled(false);
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(10, 10);
				lp.leftMargin = 10;
				button.setLayoutParams(lp);
				// Only the first dot starts checked, matching the page the pager shows after the
				// adapter is set.
				button.setChecked(i==0);
				indicatorGroup.addView(button);
				// 新建每页表情显示
				FacePageView pageView = new FacePageView(context, 0);
				pageView.setFaceClickListener(pageListener);
				pageView.setClickListener(clickListener);
				pageViews.add(pageView);
			}
			// The adapter wraps the same list, so page order follows the creation order above.
			pagerAdapter = new ViewPagerAdapter(pageViews);
			viewPager.setAdapter(pagerAdapter);
			// Caps the first page at pageSize items. With 24 items and pageSize 20, items 0 to 19
			// go to page 0, and items 20 to 23 are not given to any page by this method.
			if (faceItems.size() > pageSize) {
				recentItems.clear();
				recentItems.addAll(faceItems.subList(0, pageSize));
			} else {
				recentItems.clear();
				recentItems.addAll(faceItems.subList(0, faceItems.size()));
			}
			// Re-checks the first dot in case an earlier load had left another one checked.
			indicatorGroup.check(0);
			FacePageView pageView=(FacePageView) pageViews.get(0);
			pageView.setFaces(recentItems);
		} else {
			//清空
			viewPager.removeAllViews();
			// Reached only when no items were built; removes any pages and dots left from an
			// earlier load.
			indicatorGroup.removeAllViews();
		}
	}

	/**
	 * While loadFaces has built no pages, each visibility change checks category button 0.
	 * RadioGroup calls its change listener only when the checked id actually changes, so repeated
	 * calls with 0 already checked trigger nothing further.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(pageViews==null){
			this.selectGroup.check(0);
		}
	}

}
